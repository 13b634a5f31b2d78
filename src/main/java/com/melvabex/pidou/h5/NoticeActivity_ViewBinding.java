/*
 * Fills and clears NoticeActivity's web view field. The constructors look the view up by id under
 * a given root, using the window's decor view when no root is passed, and unbind nulls both the
 * field and the held activity.
 */
package com.melvabex.pidou.h5;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvabex.pidou.R;

import common.ui.ProgressWebView;

public class NoticeActivity_ViewBinding implements Unbinder {
  private NoticeActivity target;

  @UiThread
  public NoticeActivity_ViewBinding(NoticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoticeActivity_ViewBinding(NoticeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming field 'pwvNotice', when the id is missing under source
    // or the view is not a ProgressWebView.
    target.pwvNotice = Utils.findRequiredViewAsType(source, R.id.pwv_notice, "field 'pwvNotice'", ProgressWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoticeActivity target = this.target;
    // A second unbind call throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pwvNotice = null;
  }
}
