/*
 * Drives the sign-in task screen by refreshing the user's profile, submitting a daily sign-in and
 * loading the treasure-box state. Each result or error goes to the attached TaskView. Network
 * calls pass through ApiClient.request, and their callbacks reach the view through getView() when
 * the response arrives. loadSignInfo asks for the user's own box when UserManager holds a user.
 * Otherwise it builds a default box from the public coin list.
 */
package com.melvabex.pidou.module.task.sign;

import com.melvabex.pidou.api.ApiClient;
import com.melvabex.pidou.api.response.SignTreasureBoxResponse;
import com.melvabex.pidou.db.entity.UserInfo;
import com.melvabex.pidou.module.task.view.TaskView;
import com.melvabex.pidou.user.UserManager;

import common.base.BasePresenter;
import common.model.StringPair;

import io.reactivex.Observable;

import java.util.List;

/**
 * 签到交互
 *
 */
public class SignTreasurePresenter extends BasePresenter<TaskView> {

    /**
     * Reloads the profile through UserManager; success shows the new UserInfo and failure shows
     * the error pair.
     */
    public void refreshUserInfo() {
        UserManager.getInstance().updateUserInfoFromNet(new UserManager.UserInfoCallback() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                getView().showUserInfo(userInfo);
            }

            @Override
            public void onFailure(StringPair error) {
                getView().showError(error);
            }
        });
    }

    /**
     * Needs UserManager to hold a user, because the id is read straight from getUserInfo().
     */
    public void signIn() {
        Observable observable = ApiClient.getInstance()
                .getApi()
                .signIn(UserManager.getInstance().getUserInfo().getId());
        ApiClient.getInstance().request(observable, new ApiClient.ResultCallback<Integer>() {
            @Override
            public void onFailure(StringPair error) {
                getView().showSignInResult(error, false);
            }

            @Override
            public void onSuccess(Integer integer) {
                // A result of -1 means today is already signed and is reported as a message with
                // true. Any other value, for example 20, is shown as the gold count.
                if (integer != -1) {
                    getView().showGoldCount(integer);
                } else {
                    getView().showSignInResult(new StringPair("您已经签到"), true);
                }
            }
        });
    }

    public void loadSignInfo() {
        UserInfo info = UserManager.getInstance().getUserInfo();
        if (info != null) {
            loadSignInfoForUser(info.getId());
        } else {
            loadSignInfoAnonymous();
        }
    }


    private void loadSignInfoForUser(String userId) {
        Observable observable = ApiClient.getInstance().getApi().getSignTreasureBox(userId);
        ApiClient.getInstance().request(observable, new ApiClient.ResultCallback<SignTreasureBoxResponse>() {
            @Override
            public void onSuccess(SignTreasureBoxResponse response) {
                getView().showTreasureBox(true, response);
            }

            @Override
            public void onFailure(StringPair error) {
                getView().showSignInfoError(error);
            }
        });
    }

    private void loadSignInfoAnonymous() {
        Observable observable = ApiClient.getInstance().getApi().getSignCoinList();
        ApiClient.getInstance().request(observable, new ApiClient.ResultCallback<List<Integer>>() {
            @Override
            public void onSuccess(List<Integer> integers) {
                // The anonymous box is built locally: not signed today, treasures openable, and
                // the fetched coin list. It is passed with false, where the per-user path passes
                // true.
                SignTreasureBoxResponse response = new SignTreasureBoxResponse();
                response.setHasSignToday(false);
                response.setSignCoinList(integers);
                response.setCanOpenTreasures(true);
                getView().showTreasureBox(false, response);
            }

            @Override
            public void onFailure(StringPair error) {
                getView().showSignInfoError(error);
            }
        });
    }
}
