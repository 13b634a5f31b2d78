/*
 * Requests the current user's disciple list from the API, using the id from UserManager. It
 * forwards either the list or the error to the view given at construction.
 */
package com.melvabex.pidou.module.accept_apprentice_rewards.presenter;

import com.melvabex.pidou.api.ApiClient;
import com.melvabex.pidou.api.response.MyDiscipleResponse;
import com.melvabex.pidou.module.accept_apprentice_rewards.view.MyDiscipleView;
import com.melvabex.pidou.user.UserManager;

import common.model.StringPair;

import java.util.List;

public class MyDisciplesPresenter {
    private MyDiscipleView view;

    public MyDisciplesPresenter(MyDiscipleView view) {
        this.view=view;
    }

    public void fetchDisciples() {
        // The user id is read when the request is made, so user info must already be present when
        // fetchDisciples runs.
        ApiClient.getInstance().request(ApiClient.getInstance().getApi().getMyDisciples(UserManager.getInstance().getUserInfo().getId()), new ApiClient.ResultCallback<List<MyDiscipleResponse>>() {
            @Override
            public void onFailure(StringPair error) {
                // The error pair is passed through unchanged; the view decides how to show it.
                view.showError(error);
            }

            @Override
            public void onSuccess(List<MyDiscipleResponse> data) {
                view.showMyDisciples(data);
            }
        });
    }

}
