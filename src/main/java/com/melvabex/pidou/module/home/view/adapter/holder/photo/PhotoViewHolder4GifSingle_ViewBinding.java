/*
 * Binds and clears the play view of a PhotoViewHolder4GifSingle, on top of the base photo binding.
 */
package com.melvabex.pidou.module.home.view.adapter.holder.photo;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.melvabex.pidou.R;
import com.melvabex.pidou.module.home.view.adapter.holder.PhotoViewHolder_ViewBinding;

public class PhotoViewHolder4GifSingle_ViewBinding extends PhotoViewHolder_ViewBinding {
  private PhotoViewHolder4GifSingle target;

  @UiThread
  public PhotoViewHolder4GifSingle_ViewBinding(PhotoViewHolder4GifSingle target, View source) {
    // The base constructor first fills the inherited ivImage from iv_image.
    super(target, source);

    this.target = target;

    target.ivPlayGif = Utils.findRequiredViewAsType(source, R.id.iv_playGif, "field 'ivPlayGif'", ImageView.class);
  }

  @Override
  public void unbind() {
    PhotoViewHolder4GifSingle target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPlayGif = null;

    // The base unbind runs last, after this class's field and target are cleared.
    super.unbind();
  }
}
