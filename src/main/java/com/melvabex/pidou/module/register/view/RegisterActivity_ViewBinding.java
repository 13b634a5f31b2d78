/*
 * Binds RegisterActivity's views for ButterKnife.bind(activity), which finds this class by name.
 * Each id is looked up under the activity's decor view and assigned to the matching field, and the
 * four clickable views get debounced listeners that call their own handler. llLogin is bound as a
 * field only. unbind clears the fields and listeners and may be called only once.
 */
package com.melvabex.pidou.module.register.view;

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

public class RegisterActivity_ViewBinding implements Unbinder {
    private RegisterActivity target;

    /**
     * Clickable views are held here so unbind can detach their listeners after the activity's
     * fields are nulled.
     */
    private View viewClearPhoneNumber;
    private View viewReSend;
    private View viewOk;
    private View viewSeePassword;

    @UiThread
    public RegisterActivity_ViewBinding(RegisterActivity target) {
        // The activity's decor view is the root searched for every id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView and castView throw IllegalStateException, quoting the description
        // string, when an id is missing or has the wrong type. A layout lacking any of these ids
        // therefore fails at bind time.
        target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_phoneNumber, "field 'etPhoneNumber'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_clear_phoneNumber, "field 'ivClearPhoneNumber' and method 'onIvClearPhoneNumberClicked'");
        target.ivClearPhoneNumber = Utils.castView(view, R.id.iv_clear_phoneNumber, "field 'ivClearPhoneNumber'", ImageView.class);
        viewClearPhoneNumber = view;
        // DebouncingOnClickListener passes one click and drops the rest until the main thread runs
        // its next posted message, so a double tap reaches the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onIvClearPhoneNumberClicked();
            }
        });
        target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verifyCode, "field 'etVerifyCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_reSend, "field 'tvReSend' and method 'onTvReSendClicked'");
        target.tvReSend = Utils.castView(view, R.id.tv_reSend, "field 'tvReSend'", TextView.class);
        viewReSend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTvReSendClicked();
            }
        });
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onTvRegisterClicked'");
        target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
        viewOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTvRegisterClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_see_password, "field 'ivSeePassword' and method 'onClickSeePassword'");
        target.ivSeePassword = Utils.castView(view, R.id.iv_see_password, "field 'ivSeePassword'", ImageView.class);
        viewSeePassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSeePassword();
            }
        });
        // llLogin has no click handler, so it is not kept among the listener views.
        target.llLogin = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'llLogin'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        RegisterActivity target = this.target;
        // target is nulled first, so calling unbind a second time throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPhoneNumber = null;
        target.ivClearPhoneNumber = null;
        target.etVerifyCode = null;
        target.tvReSend = null;
        target.etPassword = null;
        target.tvOk = null;
        target.ivSeePassword = null;
        target.llLogin = null;

        // The listeners capture target, so removing them stops the views from holding on to the
        // activity.
        viewClearPhoneNumber.setOnClickListener(null);
        viewClearPhoneNumber = null;
        viewReSend.setOnClickListener(null);
        viewReSend = null;
        viewOk.setOnClickListener(null);
        viewOk = null;
        viewSeePassword.setOnClickListener(null);
        viewSeePassword = null;
    }
}
