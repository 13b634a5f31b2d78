/*
 * Sends a new nickname for the current user through ApiClient and tells the UpdateNicknameView
 * whether it succeeded. The user id and nickname each go in as separate parts built by
 * ApiClient.multipartBody.
 */
package com.melvabex.pidou.module.update_user.presenter;

import common.base.BasePresenter;
import common.model.StringPair;

import com.melvabex.pidou.api.ApiClient;
import com.melvabex.pidou.module.update_user.view.UpdateNicknameView;
import com.melvabex.pidou.user.UserManager;

public class UpdateNicknamePresenter extends BasePresenter<UpdateNicknameView> {


    public void updateNickname(final String nickname){

        ApiClient.getInstance().request(
                ApiClient.getInstance().getApi().updateNickname(ApiClient.multipartBody(UserManager.getInstance().getUserInfo().getId()),ApiClient.multipartBody(nickname)),
                new ApiClient.ResultCallback<Object>() {
                    @Override
                    public void onFailure(StringPair errorData) {
                        getView().onError(errorData);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        // The response body is ignored; the locally entered nickname is cached,
                        // and only after the server accepted it.
                        UserManager.getInstance().updateNickName(nickname);
                        getView().onUpdateNicknameSuccess();
                    }
                }
        );
    }
}
