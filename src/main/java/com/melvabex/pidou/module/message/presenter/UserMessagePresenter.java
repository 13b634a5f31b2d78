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

        String useId = UserManager.getInstance().getUserInfo().getId();

        ApiClient.getInstance().request(ApiClient.getInstance().

                getApi().getUserMessageList(useId, currentPage,10, false), new ApiClient.ResultCallback<List<UserMessage>>() {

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

            String useId = userInfo.getId();

            ApiClient.getInstance().request(ApiClient.getInstance().getApi().clearUnread(useId), new ApiClient.ResultCallback<Object>() {

                @Override

                public void onFailure(StringPair error) {

                    getView().showClearError(error);

                }

                @Override

                public void onSuccess(Object o) {
                    // A successful clear is reported through showLogin, since the view has no
                    // separate success callback.
                    getView().showLogin();

                }

            });

        }
    }

}
