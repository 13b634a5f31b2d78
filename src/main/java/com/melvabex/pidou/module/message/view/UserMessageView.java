package com.melvabex.pidou.module.message.view;

import com.melvabex.pidou.bean.UserMessage;

import common.base.MvpView;
import common.model.StringPair;

import java.util.List;

/**
 * UserMessagePresenter calls onUnreadCleared after unread messages are cleared.
 */
public interface UserMessageView extends MvpView {

    void showUserMessages(List<UserMessage> data);
    void showError(StringPair error);
    void onUnreadCleared();
    void showClearUnreadError(StringPair error);

}
