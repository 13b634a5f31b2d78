/*
 * ButterKnife binding for the photo and GIF holder. The constructor looks up the drawee and the
 * GIF flag in the item view and assigns them to the holder's fields. findRequiredViewAsType throws
 * if either id is missing or has another type, and the message names the field. unbind clears both
 * fields and drops the holder, so a second call throws IllegalStateException.
 */
package com.melvabex.pidou.biz_weiget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvabex.pidou.R;

public class PrePublishPhotoAdapter$SelectedPhotoViewHolder4Gif_normal_ViewBinding implements Unbinder {
  private PrePublishPhotoAdapter.SelectedPhotoViewHolder4Gif_normal target;

  @UiThread
  public PrePublishPhotoAdapter$SelectedPhotoViewHolder4Gif_normal_ViewBinding(PrePublishPhotoAdapter.SelectedPhotoViewHolder4Gif_normal target,
      View source) {
    this.target = target;

    target.sdvSelectPhoto = Utils.findRequiredViewAsType(source, R.id.sdv_selectPhoto, "field 'sdvSelectPhoto'", SimpleDraweeView.class);
    target.ivGifFlag = Utils.findRequiredViewAsType(source, R.id.iv_gif_flag, "field 'ivGifFlag'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrePublishPhotoAdapter.SelectedPhotoViewHolder4Gif_normal target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdvSelectPhoto = null;
    target.ivGifFlag = null;
  }
}
