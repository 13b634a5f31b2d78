/*
 * Looks up the folder row holder's cover and name views by id, checking that each exists and has
 * the expected type, and assigns them to the holder. unbind nulls both fields again and may run
 * only once.
 */
package com.melvabex.pidou.module.select_photo.select.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvabex.pidou.R;

public class PhotoFolderAdapter$PhotoFolderViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind.
   */
  private PhotoFolderAdapter.PhotoFolderViewHolder target;

  @UiThread
  public PhotoFolderAdapter$PhotoFolderViewHolder_ViewBinding(
      PhotoFolderAdapter.PhotoFolderViewHolder target, View source) {
    this.target = target;

    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", SimpleDraweeView.class);
    target.tvFolderName = Utils.findRequiredViewAsType(source, R.id.tv_folderName, "field 'tvFolderName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoFolderAdapter.PhotoFolderViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding instance releases its
    // views once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPhoto = null;
    target.tvFolderName = null;
  }
}
