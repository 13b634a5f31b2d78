/*
 * Callbacks the nickname presenter uses to report success or an error.
 */
package com.melvabex.pidou.module.update_user.view;

import common.base.MvpView;
import common.model.StringPair;

public interface UpdateNicknameView extends MvpView{
    void onUpdateNicknameSuccess();
    void onError(StringPair error);
}
