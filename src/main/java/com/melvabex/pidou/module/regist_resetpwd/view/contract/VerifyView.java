/*
 * Base callbacks for sending a verification code, extended by PhoneCheckView, RegisterView and
 * ResetPwdView.
 */
package com.melvabex.pidou.module.regist_resetpwd.view.contract;

import common.base.MvpView;
import common.model.StringPair;

public interface VerifyView extends MvpView {
    void onVerifySuccess();

    void onVerifyError(StringPair message);


}
