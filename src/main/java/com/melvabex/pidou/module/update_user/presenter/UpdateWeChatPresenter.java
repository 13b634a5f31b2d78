/*
 * Sends a new WeChat ID for the current user through ApiClient and reports success or failure to
 * the UpdateWeChatView. The user id and the WeChat value are each wrapped by
 * ApiClient.multipartBody.
 */
package com.melvabex.pidou.module.update_user.presenter;

import common.base.BasePresenter;
import common.model.StringPair;

import com.melvabex.pidou.api.ApiClient;
import com.melvabex.pidou.module.update_user.view.UpdateWeChatView;
import com.melvabex.pidou.user.UserManager;

public class UpdateWeChatPresenter extends BasePresenter<UpdateWeChatView> {
    public void updateWeChat(final String weChat) {
        ApiClient.getInstance().request(
                ApiClient.getInstance().getApi().updateWeChat(ApiClient.multipartBody(UserManager.getInstance().getUserInfo().getId()),ApiClient.multipartBody(weChat)),
                new ApiClient.ResultCallback<Object>() {
                    @Override
                    public void onFailure(StringPair errorData) {
                        getView().onError(errorData);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        // The response body is unused; the value the user typed is what gets
                        // cached, and only once the request succeeds.
                        UserManager.getInstance().updateWeChat(weChat);
                        getView().onUpdateWeChatSuccess();
                    }
                }
        );
    }
}
