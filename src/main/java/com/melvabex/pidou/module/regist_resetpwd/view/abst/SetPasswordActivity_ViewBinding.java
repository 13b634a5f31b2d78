/*
 * Wires SetPasswordActivity's views and clicks. ButterKnife.bind(activity) finds this class by
 * name. The constructor then looks up each view under the decor view, stores it in the activity's
 * field and attaches debounced click listeners. tv_reSend and tv_ok both go to
 * onViewClicked(View), which tells them apart by id, and iv_see_password goes to the no-argument
 * onViewClicked. unbind reverses all of this once.
 */
package com.melvabex.pidou.module.regist_resetpwd.view.abst;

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

public class SetPasswordActivity_ViewBinding implements Unbinder {
    private SetPasswordActivity target;

    /**
     * Clickable views are kept here so unbind can still remove their listeners after the
     * activity's fields are nulled.
     */
    private View viewReSend;
    private View viewOk;
    private View viewSeePassword;

    @UiThread
    public SetPasswordActivity_ViewBinding(SetPasswordActivity target) {
        // The activity's decor view is the root searched for every id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetPasswordActivity_ViewBinding(final SetPasswordActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView and castView throw IllegalStateException, quoting the description
        // string, when an id is missing or has another type. A layout lacking any of these ids
        // therefore fails at bind time.
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verifyCode, "field 'etVerifyCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_reSend, "field 'tvReSend' and method 'onViewClicked'");
        target.tvReSend = Utils.castView(view, R.id.tv_reSend, "field 'tvReSend'", TextView.class);
        viewReSend = view;
        // DebouncingOnClickListener lets one click through and drops further clicks until the main
        // thread runs its next posted message, so a fast double tap cannot submit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
        target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
        viewOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_see_password, "field 'ivSeePassword' and method 'onViewClicked'");
        target.ivSeePassword = Utils.castView(view, R.id.iv_see_password, "field 'ivSeePassword'", ImageView.class);
        viewSeePassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        SetPasswordActivity target = this.target;
        // target is nulled before anything else, so a second unbind hits this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPhone = null;
        target.etVerifyCode = null;
        target.tvReSend = null;
        target.etPassword = null;
        target.tvOk = null;
        target.ivSeePassword = null;

        viewReSend.setOnClickListener(null);
        viewReSend = null;
        viewOk.setOnClickListener(null);
        viewOk = null;
        viewSeePassword.setOnClickListener(null);
        viewSeePassword = null;
    }
}
