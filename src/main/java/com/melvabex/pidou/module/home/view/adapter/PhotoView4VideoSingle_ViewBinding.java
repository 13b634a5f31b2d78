/*
 * Binds and clears the two views of a video holder. The constructor lets the base binding run
 * first, then finds the image and duration views by id in the source view. unbind reverses this,
 * clearing these fields before the base clears its own.
 */
package com.melvabex.pidou.module.home.view.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvabex.pidou.R;
import com.melvabex.pidou.module.home.view.adapter.holder.PhotoViewHolder_ViewBinding;

public class PhotoView4VideoSingle_ViewBinding extends PhotoViewHolder_ViewBinding {
  private PhotoView4VideoSingle target;

  @UiThread
  public PhotoView4VideoSingle_ViewBinding(PhotoView4VideoSingle target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the source or the view has another
    // type, naming the quoted field in the message.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", SimpleDraweeView.class);
    target.tv_video_preview_duration = Utils.findRequiredViewAsType(source, R.id.tv_video_preview_duration, "field 'tv_video_preview_duration'", TextView.class);
  }

  @Override
  public void unbind() {
    PhotoView4VideoSingle target = this.target;
    // A second unbind call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.tv_video_preview_duration = null;

    super.unbind();
  }
}
