/*
 * ButterKnife binding for the video holder. The constructor finds the thumbnail ImageView by id
 * and stores it in the holder, failing if the view is absent or of another type. unbind nulls that
 * field and the target, so calling unbind a second time throws IllegalStateException.
 */
package com.melvabex.pidou.biz_weiget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvabex.pidou.R;

public class PrePublishPhotoAdapter$SelectedPhotoViewHolder4Video_ViewBinding implements Unbinder {
  private PrePublishPhotoAdapter.SelectedPhotoViewHolder4Video target;

  @UiThread
  public PrePublishPhotoAdapter$SelectedPhotoViewHolder4Video_ViewBinding(PrePublishPhotoAdapter.SelectedPhotoViewHolder4Video target,
      View source) {
    this.target = target;

    target.ivSelectPhoto = Utils.findRequiredViewAsType(source, R.id.iv_selectPhoto, "field 'ivSelectPhoto'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrePublishPhotoAdapter.SelectedPhotoViewHolder4Video target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSelectPhoto = null;
  }
}
