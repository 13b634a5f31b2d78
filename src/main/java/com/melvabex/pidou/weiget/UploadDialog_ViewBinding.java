/*
 * Finds the title, progress bar, progress container and cancel icon of an UploadDialog and stores
 * them in its fields. It also routes taps on the cancel icon to onViewClicked through a debouncing
 * listener. unbind clears the fields and the listener and may be called only once.
 */
package com.melvabex.pidou.weiget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvabex.pidou.R;

public class UploadDialog_ViewBinding implements Unbinder {
  private UploadDialog target;

  private View cancelView;

  @UiThread
  public UploadDialog_ViewBinding(UploadDialog target) {
    // This form searches the dialog's decor view, so the content must already be set. UploadDialog
    // itself binds against its rootView, which goes to the two-argument form.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadDialog_ViewBinding(final UploadDialog target, View source) {
    this.target = target;

    View view;
    target.tvUploadTitle = Utils.findRequiredViewAsType(source, R.id.tvUploadTitle, "field 'tvUploadTitle'", TextView.class);
    target.pBarUpload = Utils.findRequiredViewAsType(source, R.id.pBarUpload, "field 'pBarUpload'", ProgressBar.class);
    target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rlProgress, "field 'rlProgress'", RelativeLayout.class);
    // The cancel icon is kept as cancelView so that unbind can remove its click listener later.
    view = Utils.findRequiredView(source, R.id.ivCancel, "field 'ivCancel' and method 'onViewClicked'");
    target.ivCancel = Utils.castView(view, R.id.ivCancel, "field 'ivCancel'", ImageView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadDialog target = this.target;
    // The target is nulled right after this check, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUploadTitle = null;
    target.pBarUpload = null;
    target.rlProgress = null;
    target.ivCancel = null;

    // Removing the listener drops its reference to the dialog.
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
