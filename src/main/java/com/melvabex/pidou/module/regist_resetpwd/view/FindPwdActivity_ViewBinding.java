/*
 * Attaches FindPwdActivity's bound fields and click handlers to views found under a root view, and
 * undoes this in unbind. The one-argument constructor uses the window's decor view as the root.
 * Each required lookup fails with a descriptive error if its id is missing. Clicks go through
 * DebouncingOnClickListener, which drops clicks arriving in quick succession. The clickable views
 * are kept in fields so unbind can remove their listeners.
 */
package com.melvabex.pidou.module.regist_resetpwd.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvabex.pidou.R;

public class FindPwdActivity_ViewBinding implements Unbinder {
  private FindPwdActivity target;

  private View viewNext;

  private View viewClearPhoneNumber;

  @UiThread
  public FindPwdActivity_ViewBinding(FindPwdActivity target) {
    // Searches the whole window, so views are found only after setContentView, which is why
    // initView calls setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPwdActivity_ViewBinding(final FindPwdActivity target,
      View source) {
    this.target = target;

    View view;
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phoneNumber, "field 'etPhoneNumber'", EditText.class);
    // The description string names the field and the method, so a missing view produces an error
    // that points at both.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_phoneNumber, "field 'ivClearPhoneNumber' and method 'onClearPhoneNumber'");
    target.ivClearPhoneNumber = Utils.castView(view, R.id.iv_clear_phoneNumber, "field 'ivClearPhoneNumber'", ImageView.class);
    viewClearPhoneNumber = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearPhoneNumber();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPwdActivity target = this.target;
    // Bindings can be cleared only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhoneNumber = null;
    target.tvNext = null;
    target.ivClearPhoneNumber = null;

    // Removing the listeners drops the views' references to the activity through the click
    // handlers.
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewClearPhoneNumber.setOnClickListener(null);
    viewClearPhoneNumber = null;
  }
}
