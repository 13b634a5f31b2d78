/*
 * Binds the joke list video holder's player view on top of the base holder's bindings and clears
 * it on unbind.
 */
package com.melvabex.pidou.module.joke.holder;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.melvabex.pidou.R;
import com.melvabex.pidou.module.home.view.adapter.holder.BaseHomeViewHolder_ViewBinding;
import com.melvabex.pidou.video.ListVideoPlayer;

public class JokeListVideoHolder_ViewBinding extends BaseHomeViewHolder_ViewBinding {
  private JokeListVideoHolder target;

  @UiThread
  public JokeListVideoHolder_ViewBinding(JokeListVideoHolder target, View source) {
    // The base constructor binds the shared fields first.
    super(target, source);

    this.target = target;

    target.listVideoPlayer = Utils.findRequiredViewAsType(source, R.id.listVideoPlayer, "field 'listVideoPlayer'", ListVideoPlayer.class);
  }

  @Override
  public void unbind() {
    JokeListVideoHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listVideoPlayer = null;

    // The own field is cleared and the double-unbind check done before the base clears its fields.
    super.unbind();
  }
}
