/*
 * Handles login and phone-number checks for the login screen. login validates the input locally
 * and toasts the first rule it breaks; only valid input shows a loading indicator and reaches
 * requestLogin. Both requests go through ApiClient, and their outcomes come back to the attached
 * LoginView through its callbacks.
 */
package com.melvabex.pidou.module.login.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.bugly.crashreport.CrashReport;
import com.melvabex.pidou.api.ApiClient;
import com.melvabex.pidou.db.entity.UserInfo;
import com.melvabex.pidou.user.UserManager;
import com.melvabex.pidou.module.login.view.LoginView;

import common.base.BasePresenter;
import common.utils.LoadingUtil;
import common.utils.ToastUtils;
import common.utils.StringUtils;
import common.model.StringPair;

public class LoginPresenter extends BasePresenter<LoginView> {
    /**
     * phone is final so the success callback can hand the same number back to the view, which uses
     * it to prefill registration.
     */
    public void checkPhoneRegistered(final String phone) {
        ApiClient.getInstance().request(ApiClient.getInstance().getApi().checkPhone(phone), new ApiClient.ResultCallback<Boolean>() {
            @Override
            public void onFailure(StringPair error) {
                getView().onCheckPhoneFailed(error);
            }

            @Override
            public void onSuccess(Boolean response) {
                getView().onPhoneCheckResult(response, phone);
            }
        });
    }

    /**
     * 登录
     *
     */
    public void login(Activity activity, String phone, String pwd) {
        // Checks run in a fixed order and stop at the first failure, so only one toast shows. For
        // example, empty phone and empty password report only the phone.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(activity.getApplicationContext(). getApplicationContext(), "手机号不能为空");
            return;
        }

        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.show(activity.getApplicationContext(), "密码不能为空");
            return;
        }

        if (!StringUtils.isPhoneNumber(phone)) {
            ToastUtils.show(activity.getApplicationContext(), "请填写正确的手机号");
            return;
        }

        // Length is counted on the string as given; the activity trims it first. For example,
        // "12345" (5) is rejected and a 16-character password passes.
        int len = pwd.length();
        if (len < 6 || len > 16) {
            ToastUtils.show(activity.getApplicationContext(), "请填写6-16位密码");
            return;
        }

        // The view dismisses this indicator in both onLoginSuccess and onLoginFailed.
        LoadingUtil.show(activity, "登录中...");
        requestLogin(phone, pwd);
    }

    /**
     * 请求登录
     *
     */
    private void requestLogin(String phone, String pwd) {
        ApiClient.getInstance().request(ApiClient.getInstance().getApi().login(phone, pwd), new ApiClient.ResultCallback<UserInfo>() {
            @Override
            public void onFailure(StringPair error) {
                getView().onLoginFailed(error);
            }

            @Override
            public void onSuccess(UserInfo response) {
                // crash 上报
                CrashReport.setUserId(response.getId());
                // The user is stored before the view is told, so whatever the view starts on
                // success runs after the save.
                UserManager.getInstance().saveUserInfo(response);
                getView().onLoginSuccess(response);
            }
        });
    }
}
