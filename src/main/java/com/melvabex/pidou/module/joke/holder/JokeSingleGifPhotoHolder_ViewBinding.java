/*
 * Binds the single-GIF joke holder's image and play-icon views after the base holder's bindings.
 * Unbind clears both and then calls the base unbind, and a second unbind throws.
 */
package com.melvabex.pidou.module.joke.holder;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvabex.pidou.R;
import com.melvabex.pidou.module.home.view.adapter.holder.BaseHomeViewHolder_ViewBinding;

public class JokeSingleGifPhotoHolder_ViewBinding extends BaseHomeViewHolder_ViewBinding {
  private JokeSingleGifPhotoHolder target;

  @UiThread
  public JokeSingleGifPhotoHolder_ViewBinding(JokeSingleGifPhotoHolder target, View source) {
    super(target, source);

    this.target = target;

    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", SimpleDraweeView.class);
    target.iv_playGif = Utils.findRequiredViewAsType(source, R.id.iv_playGif, "field 'iv_playGif'", ImageView.class);
  }

  @Override
  public void unbind() {
    JokeSingleGifPhotoHolder target = this.target;
    // The null check makes a repeated unbind fail before any field or base binding is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.iv_playGif = null;

    super.unbind();
  }
}
