/*
 * Fills the video holder's four view fields from required ids in a source view, and nulls them on
 * unbind.
 */
package com.melvabex.pidou.module.select_photo.select.view.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvabex.pidou.R;

public class SelectPhotoViewHolder4Video_ViewBinding implements Unbinder {
  private SelectPhotoViewHolder4Video target;

  @UiThread
  public SelectPhotoViewHolder4Video_ViewBinding(SelectPhotoViewHolder4Video target,
      View source) {
    this.target = target;

    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    // viewShade uses the untyped lookup, so any View satisfies it, unlike the casting lookups for
    // the image and text fields.
    target.viewShade = Utils.findRequiredView(source, R.id.viewShade, "field 'viewShade'");
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPhotoViewHolder4Video target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later unbind call hits the null check above and
    // throws instead of nulling the fields twice.
    this.target = null;

    target.ivPhoto = null;
    target.ivSelect = null;
    target.viewShade = null;
    target.tvDuration = null;
  }
}
