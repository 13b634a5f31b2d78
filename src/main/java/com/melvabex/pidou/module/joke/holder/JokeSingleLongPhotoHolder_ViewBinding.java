/*
 * Binds the long-photo joke holder's image and tag frame after the base holder's bindings; unbind
 * clears both and then calls the base unbind.
 */
package com.melvabex.pidou.module.joke.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvabex.pidou.R;
import com.melvabex.pidou.module.home.view.adapter.holder.BaseHomeViewHolder_ViewBinding;

public class JokeSingleLongPhotoHolder_ViewBinding extends BaseHomeViewHolder_ViewBinding {
  private JokeSingleLongPhotoHolder target;

  @UiThread
  public JokeSingleLongPhotoHolder_ViewBinding(JokeSingleLongPhotoHolder target, View source) {
    super(target, source);

    this.target = target;

    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", SimpleDraweeView.class);
    // Like the image lookup, this throws if the row layout lacks the id or holds a view of another
    // type.
    target.flLongPicTag = Utils.findRequiredViewAsType(source, R.id.fl_longPicTag, "field 'flLongPicTag'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    JokeSingleLongPhotoHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.flLongPicTag = null;

    // Base unbind runs last, so the base's own fields are cleared after this subclass's.
    super.unbind();
  }
}
