/*
 * Sends the register screen's three server requests through the ApiClient singleton and passes
 * each outcome to the attached RegisterView. checkPhone returns the sendCode flag unchanged with
 * the result, leaving the view to decide whether to follow with requestCode. register stores the
 * returned user before telling the view.
 */
package com.melvabex.pidou.module.register.presenter;

import com.tencent.bugly.crashreport.CrashReport;
import com.melvabex.pidou.api.ApiClient;
import com.melvabex.pidou.db.entity.UserInfo;
import com.melvabex.pidou.module.register.view.RegisterView;
import com.melvabex.pidou.user.UserManager;

import common.base.BasePresenter;
import common.model.StringPair;

/**
 * Each request's success and failure go to the view methods called below.
 */
public class RegisterPresenter extends BasePresenter<RegisterView> {

    public void checkPhone(final String phoneNumber, final boolean sendCode) {
        ApiClient.getInstance().request(ApiClient.getInstance().getApi().checkPhoneRegistered(phoneNumber), new ApiClient.ResultCallback<Boolean>() {

            @Override
            public void onSuccess(Boolean result) {
                // The Boolean result reaches the view as its registered argument, together with
                // the phone and flag captured from this call.
                getView().showPhoneChecked(result, phoneNumber, sendCode);
            }

            @Override
            public void onFailure(StringPair failure) {
                getView().showCheckPhoneError(failure);
            }
        });
    }

    public void requestCode(String phoneNumber) {
        ApiClient.getInstance().request(ApiClient.getInstance().getApi().sendVerifyCode(phoneNumber), new ApiClient.ResultCallback<Object>() {

            @Override
            public void onSuccess(Object result) {
                // The response body is ignored; only success is reported.
                getView().showCodeSent();
            }

            @Override
            public void onFailure(StringPair failure) {
                getView().showSendCodeError(failure);
            }
        });
    }

    public void register(final String phoneNumber, final String password, String verifyCode){
        ApiClient.getInstance().request(ApiClient.getInstance().getApi().register(phoneNumber, password, verifyCode), new ApiClient.ResultCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo result) {
                // The crash-report user id and the saved UserInfo are both in place before
                // showRegistered opens the login screen.
                CrashReport.setUserId(result.getId());
                UserManager.getInstance().saveUserInfo(result);
                getView().showRegistered(phoneNumber, password);
            }

            @Override
            public void onFailure(StringPair failure) {
                getView().showRegisterError(failure);
            }
        });
    }
}
