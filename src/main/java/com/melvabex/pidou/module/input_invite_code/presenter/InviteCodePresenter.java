/*
 * Sends an entered invite code for the current user to the server through ApiClient and hands the
 * outcome to the InviteCodeView it was built with, one callback per request.
 */
package com.melvabex.pidou.module.input_invite_code.presenter;

import com.melvabex.pidou.api.ApiClient;
import com.melvabex.pidou.module.input_invite_code.view.InviteCodeView;
import com.melvabex.pidou.user.UserManager;

import common.model.StringPair;

public class InviteCodePresenter {

    private InviteCodeView view;

    public InviteCodePresenter(InviteCodeView view) {
        this.view = view;
    }

    public void submitInviteCode(String code) {
        // The user id is read at call time, so user info must be loaded before a submit.
        ApiClient.getInstance().request(ApiClient.getInstance().getApi().inputInviteCode(UserManager.getInstance().getUserInfo().getId(), code),
                new ApiClient.ResultCallback<Object>() {

                    @Override
                    public void onFailure(StringPair error) {
                        view.onError(error);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        view.onSuccess(result);
                    }
                });
    }

}
