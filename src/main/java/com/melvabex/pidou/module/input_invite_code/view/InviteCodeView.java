/*
 * Callbacks through which the presenter reports an invite-code result to the screen.
 */
package com.melvabex.pidou.module.input_invite_code.view;

import common.model.StringPair;

public interface InviteCodeView {
    void onSuccess(Object result);

    void onError(StringPair error);

}
