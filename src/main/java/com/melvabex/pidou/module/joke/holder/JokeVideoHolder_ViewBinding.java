/*
 * Binds the video-preview joke holder's thumbnail and duration views after the base holder's
 * bindings. Unbind clears both, then delegates to the base unbind, and throws if called twice.
 */
package com.melvabex.pidou.module.joke.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvabex.pidou.R;
import com.melvabex.pidou.module.home.view.adapter.holder.BaseHomeViewHolder_ViewBinding;

public class JokeVideoHolder_ViewBinding extends BaseHomeViewHolder_ViewBinding {
  private JokeVideoHolder target;

  @UiThread
  public JokeVideoHolder_ViewBinding(JokeVideoHolder target, View source) {
    super(target, source);

    this.target = target;

    target.thumb = Utils.findRequiredViewAsType(source, R.id.thumb, "field 'thumb'", SimpleDraweeView.class);
    // Each lookup fails fast with an error naming the field when the row layout lacks that id.
    target.tv_video_preview_duration = Utils.findRequiredViewAsType(source, R.id.tv_video_preview_duration, "field 'tv_video_preview_duration'", TextView.class);
  }

  @Override
  public void unbind() {
    JokeVideoHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumb = null;
    target.tv_video_preview_duration = null;

    super.unbind();
  }
}
