/*
 * Callbacks LoginPresenter uses to report the login outcome and the result or failure of the
 * phone-registration check to the screen.
 */
package com.melvabex.pidou.module.login.view;

import com.melvabex.pidou.db.entity.UserInfo;

import common.base.MvpView;
import common.model.StringPair;

public interface LoginView extends MvpView {

    /**
     * 登录结果
     */
    void onLoginSuccess(UserInfo userInfo);

    void onLoginFailed(StringPair error);


    void onPhoneCheckResult(boolean isRegister, String phoneNumber);

    void onCheckPhoneFailed(StringPair error);
}
