package com.melvabex.pidou.module.register.view;

import common.base.MvpView;
import common.model.StringPair;

/**
 * Registration view: outcomes of the phone check, the code request and the registration.
 */
public interface RegisterView extends MvpView {

    void showRegisterError(StringPair failure);

    void showCheckPhoneError(StringPair failure);


    void showRegistered(String phoneNumber,     String password);

    void showSendCodeError(StringPair failure);

    void showCodeSent();

    void showPhoneChecked(boolean registered,  String phoneNumber,  boolean sendCode);

}
