/*
 * Callbacks the WeChat presenter uses to report success or an error.
 */
package com.melvabex.pidou.module.update_user.view;

import common.base.MvpView;
import common.model.StringPair;

public interface UpdateWeChatView extends MvpView {
    void onUpdateWeChatSuccess();
    void onError(StringPair error);
}
