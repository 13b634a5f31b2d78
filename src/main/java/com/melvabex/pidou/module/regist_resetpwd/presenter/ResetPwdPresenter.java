/*
 * Runs password reset for a RegisterView. requestCode sends a verification code. validateAndSubmit
 * checks the password length locally and only then calls submitPassword, which calls the reset
 * API. A reset success returns the phone number and password to the view, and a failure goes to
 * onRegisterError.
 */
package com.melvabex.pidou.module.regist_resetpwd.presenter;

import android.content.Context;

import com.melvabex.pidou.api.ApiClient;
import com.melvabex.pidou.module.regist_resetpwd.view.contract.RegisterView;

import common.base.BasePresenter;
import common.model.StringPair;
import common.utils.ToastUtils;

public class ResetPwdPresenter extends BasePresenter<RegisterView> {
    public void requestCode(final String phoneNumber) {
        ApiClient.getInstance().request(ApiClient.getInstance().getApi().sendVerifyCode(phoneNumber), new ApiClient.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                getView().onVerifySuccess();
            }

            @Override
            public void onFailure(StringPair message) {
                getView().onVerifyError(message);
            }
        });
    }

    public void validateAndSubmit(Context context, final String phoneNumber, final String verifyCode, final String password) {
        // Accepts lengths from 6 to 16 inclusive. For example, a 5-character password shows the
        // toast and sends no request, while a 16-character one goes on to submit.
        if (password.length() < 6 || password.length() > 16) {
            ToastUtils.show(context, "请填写" + "6-16位密码");
            return;
        }
        // Argument order changes here: this method takes (phone, code, password), but
        // submitPassword and the reset API both take (phone, password, code).
        submitPassword(phoneNumber, password, verifyCode);
    }

    public void submitPassword(final String phoneNumber, final String password, String verifyCode) {
        ApiClient.getInstance().request(ApiClient.getInstance().getApi().resetPassword(phoneNumber, password, verifyCode), new ApiClient.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                // The phone number and password captured as final are passed back, so the view
                // gets the credentials that were just set.
                getView().onResetSuccess(phoneNumber, password);
            }

            @Override
            public void onFailure(StringPair message) {
                getView().onRegisterError(message);
            }
        });
    }
}
