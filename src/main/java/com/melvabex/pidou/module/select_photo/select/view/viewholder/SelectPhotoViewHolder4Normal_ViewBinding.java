/*
 * Fills the normal photo holder's three view fields by looking up required ids in a source view,
 * and nulls them again on unbind.
 */
package com.melvabex.pidou.module.select_photo.select.view.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvabex.pidou.R;

public class SelectPhotoViewHolder4Normal_ViewBinding implements Unbinder {
  private SelectPhotoViewHolder4Normal target;

  @UiThread
  public SelectPhotoViewHolder4Normal_ViewBinding(SelectPhotoViewHolder4Normal target,
      View source) {
    this.target = target;

    // A required lookup fails if the id is absent or the view is not a SimpleDraweeView, so the
    // item layout must contain each of these ids.
    target.sdvPhoto = Utils.findRequiredViewAsType(source, R.id.sdv_photo, "field 'sdvPhoto'", SimpleDraweeView.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    target.viewShade = Utils.findRequiredView(source, R.id.viewShade, "field 'viewShade'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPhotoViewHolder4Normal target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdvPhoto = null;
    target.ivSelect = null;
    target.viewShade = null;
  }
}
