/*
 * Connects LoginActivity to its layout. The constructor finds each view by id under source, stores
 * it in the activity's fields, and attaches ButterKnife debouncing click listeners that call the
 * activity's handlers. The clickable views are also kept here so unbind can detach their listeners
 * after clearing the activity's fields. findRequiredView and its typed variant throw when an id is
 * missing or the view has the wrong type.
 */
package com.melvabex.pidou.module.login.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvabex.pidou.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private LoginActivity target;

  private View tvOkView;
  private View tvRegistView;
  private View tvForgetPasswordView;
  private View ivClearPhoneNumberView;
  private View ivSeePasswordView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the activity's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // This view has no click handler, so it is bound by type without being kept in a separate
    // field.
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phoneNumber, "field 'etPhoneNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onClickLogin'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    // Kept only so unbind can clear its click listener.
    tvOkView = view;
    // The debouncing listener drops a rapid repeat click, so onClickLogin is not run twice for a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_regist, "field 'tvRegist' and method 'onClickRegist'");
    target.tvRegist = Utils.castView(view, R.id.tv_regist, "field 'tvRegist'", TextView.class);
    tvRegistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRegist();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgetPassword, "field 'tvForgetPassword' and method 'forgetPassword'");
    target.tvForgetPassword = Utils.castView(view, R.id.tv_forgetPassword, "field 'tvForgetPassword'", TextView.class);
    tvForgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.forgetPassword();
      }
    });
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear_phoneNumber, "field 'ivClearPhoneNumber' and method 'onIvClearPhoneNumberClicked'");
    target.ivClearPhoneNumber = Utils.castView(view, R.id.iv_clear_phoneNumber, "field 'ivClearPhoneNumber'", ImageView.class);
    ivClearPhoneNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIvClearPhoneNumberClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_see_password, "field 'ivSeePassword' and method 'onClickSeePassword'");
    target.ivSeePassword = Utils.castView(view, R.id.iv_see_password, "field 'ivSeePassword'", ImageView.class);
    ivSeePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSeePassword();
      }
    });
    // The last two lookups only assign fields; neither view gets a listener.
    target.ivRedpacke = Utils.findRequiredViewAsType(source, R.id.iv_redpacke, "field 'ivRedpacke'", ImageView.class);
    target.llLogin = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'llLogin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because target is nulled before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhoneNumber = null;
    target.tvOk = null;
    target.tvRegist = null;
    target.tvForgetPassword = null;
    target.etPassword = null;
    target.ivClearPhoneNumber = null;
    target.ivSeePassword = null;
    target.ivRedpacke = null;
    target.llLogin = null;

    // Listeners are detached so the views no longer call into the activity.
    tvOkView.setOnClickListener(null);
    tvOkView = null;
    tvRegistView.setOnClickListener(null);
    tvRegistView = null;
    tvForgetPasswordView.setOnClickListener(null);
    tvForgetPasswordView = null;
    ivClearPhoneNumberView.setOnClickListener(null);
    ivClearPhoneNumberView = null;
    ivSeePasswordView.setOnClickListener(null);
    ivSeePasswordView = null;
  }
}
