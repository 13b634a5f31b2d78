package com.melvabex.pidou.module.register.view;

import common.base.MvpView;
import common.model.StringPair;

/**
 * View contract for registration; every user-data callback receives the same StringPair type.
 */
public interface RegisterView extends MvpView {

    void showNewUser(StringPair userInfo);

    void showUpdatedUser(StringPair userInfo);


    void showMessage(String msg,     String btnText);

    void showUserInfo(StringPair userInfo);

    void hideLoading();

    void showResult(boolean result,  String msg,  boolean isRegister);

}
