/*
 * Butter Knife binding for the activity: it finds the rv_redConver view and assigns it to the
 * activity's field. unbind clears that field and the stored target.
 */
package com.melvabex.pidou.module.red_convertible.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvabex.pidou.R;

public class RedConvertibleActivity_ViewBinding implements Unbinder {
  private RedConvertibleActivity target;

  @UiThread
  public RedConvertibleActivity_ViewBinding(RedConvertibleActivity target) {
    // With no source view given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RedConvertibleActivity_ViewBinding(RedConvertibleActivity target, View source) {
    this.target = target;

    target.redConverRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_redConver, "field 'redConverRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RedConvertibleActivity target = this.target;
    // A second call to unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.redConverRecyclerView = null;
  }
}
