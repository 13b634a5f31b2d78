/*
 * Fills and clears PhotoViewHolder4VideoMulti's own ivImage, layered on the base photo binding,
 * which handles the inherited field.
 */
package com.melvabex.pidou.module.home.view.adapter.holder.photo;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvabex.pidou.R;
import com.melvabex.pidou.module.home.view.adapter.holder.PhotoViewHolder_ViewBinding;

public class PhotoViewHolder4VideoMulti_ViewBinding extends PhotoViewHolder_ViewBinding {
  private PhotoViewHolder4VideoMulti target;

  @UiThread
  public PhotoViewHolder4VideoMulti_ViewBinding(PhotoViewHolder4VideoMulti target, View source) {
    super(target, source);

    this.target = target;

    // Looks up iv_image a second time for the subclass field, which hides the one the base binding
    // has just set.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    PhotoViewHolder4VideoMulti target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Cleared before super.unbind, which then nulls the inherited field.
    target.ivImage = null;

    super.unbind();
  }
}
