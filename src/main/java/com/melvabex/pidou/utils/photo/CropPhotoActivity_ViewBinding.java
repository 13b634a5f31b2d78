/*
 * Binds CropPhotoActivity's civPhoto field to the CropImageView with id civ_photo, and clears that
 * field again on unbind.
 */
package com.melvabex.pidou.utils.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.isseiaoki.simplecropview.CropImageView;
import com.melvabex.pidou.R;

public class CropPhotoActivity_ViewBinding implements Unbinder {
  private CropPhotoActivity target;

  @UiThread
  public CropPhotoActivity_ViewBinding(CropPhotoActivity target) {
    // Looks views up from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CropPhotoActivity_ViewBinding(CropPhotoActivity target, View source) {
    this.target = target;

    target.civPhoto = Utils.findRequiredViewAsType(source, R.id.civ_photo, "field 'civPhoto'", CropImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CropPhotoActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civPhoto = null;
  }
}
