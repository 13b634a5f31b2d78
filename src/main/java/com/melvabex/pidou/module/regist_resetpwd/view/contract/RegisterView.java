/*
 * Callbacks for submitting a new password: success gets the phone number and password, failure
 * gets an error pair.
 */
package com.melvabex.pidou.module.regist_resetpwd.view.contract;

import common.model.StringPair;

public interface RegisterView extends VerifyView {
    void onResetSuccess(String phoneNumber,String password);

    void onRegisterError(StringPair message);
}
