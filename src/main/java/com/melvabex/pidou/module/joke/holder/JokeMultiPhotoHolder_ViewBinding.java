/*
 * Binds the multi-photo joke holder's image list on top of the base holder's bindings. On unbind
 * it clears that list before the base clears its own fields.
 */
package com.melvabex.pidou.module.joke.holder;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.melvabex.pidou.R;
import com.melvabex.pidou.module.home.view.adapter.holder.BaseHomeViewHolder_ViewBinding;

public class JokeMultiPhotoHolder_ViewBinding extends BaseHomeViewHolder_ViewBinding {
  private JokeMultiPhotoHolder target;

  @UiThread
  public JokeMultiPhotoHolder_ViewBinding(JokeMultiPhotoHolder target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the row lacks this id or the view is not a RecyclerView.
    target.rvImage = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rvImage'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    JokeMultiPhotoHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvImage = null;

    super.unbind();
  }
}
