/*
 * Fills and clears the single image field of a PhotoViewHolder; each photo subclass binding shown
 * here extends it and calls it first.
 */
package com.melvabex.pidou.module.home.view.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvabex.pidou.R;

public class PhotoViewHolder_ViewBinding implements Unbinder {
  /**
   * Private, so each subclass binding keeps its own target reference alongside this one.
   */
  private PhotoViewHolder target;

  @UiThread
  public PhotoViewHolder_ViewBinding(PhotoViewHolder target, View source) {
    this.target = target;

    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", SimpleDraweeView.class);
  }

  /**
   * Subclass bindings call this last from their own unbind, after clearing their own fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    PhotoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
  }
}
