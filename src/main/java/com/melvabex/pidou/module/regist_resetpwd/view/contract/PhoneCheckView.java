/*
 * Phone-existence callbacks, added on top of VerifyView's code-sending callbacks.
 */
package com.melvabex.pidou.module.regist_resetpwd.view.contract;

import common.model.StringPair;

public interface PhoneCheckView extends VerifyView {
    void onPhoneChecked(boolean exists);

    void onPhoneCheckError(StringPair message);
}
