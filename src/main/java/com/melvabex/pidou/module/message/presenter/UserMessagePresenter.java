package com.melvabex.pidou.module.message.presenter;

import com.melvabex.pidou.api.ApiClient;
import com.melvabex.pidou.bean.UserMessage;
import com.melvabex.pidou.db.entity.UserInfo;
import com.melvabex.pidou.module.message.view.UserMessageView;
import com.melvabex.pidou.user.UserManager;

import common.base.BasePresenter;
import common.model.StringPair;

import java.util.List;

public class UserMessagePresenter extends BasePresenter<UserMessageView> {

    /**
     * Requests one page of 10 user messages. Unlike the interaction list, the last flag is false
     * here.
     */
    public void loadUserMessages(int currentPage) {

        String userId = UserManager.getInstance().getUserInfo().getId();

        ApiClient.getInstance().request(ApiClient.getInstance().

                getApi().getUserMessageList(userId, currentPage,10, false), new ApiClient.ResultCallback<List<UserMessage>>() {

            @Override
            public void onFailure(StringPair error) {
                getView().showError(error);

            }

            @Override
            public void onSuccess(List<UserMessage> userMessages) {
                getView().showUserMessages(userMessages);

            }
        });
    }

    /**
     * Does nothing when no user is logged in, so the view gets no callback at all.
     */
    public void clearUnread() {

        UserInfo userInfo = UserManager.getInstance().getUserInfo();

        if(userInfo != null) {

            String userId = userInfo.getId();

            ApiClient.getInstance().request(ApiClient.getInstance().getApi().clearUnread(userId), new ApiClient.ResultCallback<Object>() {

                @Override

                public void onFailure(StringPair error) {

                    getView().showClearUnreadError(error);

                }

                @Override

                public void onSuccess(Object o) {
                    getView().onUnreadCleared();

                }

            });

        }
    }

}
