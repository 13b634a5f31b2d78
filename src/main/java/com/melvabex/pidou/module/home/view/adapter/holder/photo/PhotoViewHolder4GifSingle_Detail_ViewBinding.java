/*
 * Extends the photo binding so that it also fills and clears the play and download views of
 * PhotoViewHolder4GifSingle_Detail.
 */
package com.melvabex.pidou.module.home.view.adapter.holder.photo;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.melvabex.pidou.R;
import com.melvabex.pidou.module.home.view.adapter.holder.PhotoViewHolder_ViewBinding;

public class PhotoViewHolder4GifSingle_Detail_ViewBinding extends PhotoViewHolder_ViewBinding {
  private PhotoViewHolder4GifSingle_Detail target;

  @UiThread
  public PhotoViewHolder4GifSingle_Detail_ViewBinding(PhotoViewHolder4GifSingle_Detail target, View source) {
    // The base binding runs first and fills the inherited ivImage, so a missing iv_image id fails
    // before these lookups.
    super(target, source);

    this.target = target;

    target.ivPlayGif = Utils.findRequiredViewAsType(source, R.id.iv_playGif, "field 'ivPlayGif'", ImageView.class);
    target.ivDownloadGif = Utils.findRequiredViewAsType(source, R.id.iv_downloadGif, "field 'ivDownloadGif'", ImageView.class);
  }

  /**
   * Clears this class's fields and its own target, then calls the base unbind, which clears
   * ivImage and its separate target. A second call throws here before reaching the base.
   */
  @Override
  public void unbind() {
    PhotoViewHolder4GifSingle_Detail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPlayGif = null;
    target.ivDownloadGif = null;

    super.unbind();
  }
}
