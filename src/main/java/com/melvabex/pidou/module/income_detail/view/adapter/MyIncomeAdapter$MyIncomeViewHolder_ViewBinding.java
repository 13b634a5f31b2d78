/*
 * Binding that fills the income row holder's five view fields from the row's view and clears them
 * again on unbind. The constructor must run before unbind, and unbind may run only once.
 */
package com.melvabex.pidou.module.income_detail.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvabex.pidou.R;

public class MyIncomeAdapter$MyIncomeViewHolder_ViewBinding implements Unbinder {
  private MyIncomeAdapter.MyIncomeViewHolder target;

  @UiThread
  public MyIncomeAdapter$MyIncomeViewHolder_ViewBinding(MyIncomeAdapter.MyIncomeViewHolder target,
                                                        View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted text only
    // names the field in that error.
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.tvGlod = Utils.findRequiredViewAsType(source, R.id.tv_glod, "field 'tvGlod'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyIncomeAdapter.MyIncomeViewHolder target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDescription = null;
    target.tvGlod = null;
    target.tvTime = null;
    target.tvStatus = null;
    target.divider = null;
  }
}
