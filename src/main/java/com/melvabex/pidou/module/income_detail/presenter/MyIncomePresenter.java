/*
 * Loads one page of the signed-in user's income records of a given type and hands the outcome to
 * the attached MyIncomeView: records go to showIncomes, errors go to showError, and a signed-out
 * user is sent to showLogin with no request made.
 */
package com.melvabex.pidou.module.income_detail.presenter;

import com.melvabex.pidou.api.ApiClient;
import com.melvabex.pidou.api.response.MyIncomeResponse;
import com.melvabex.pidou.module.income_detail.view.MyIncomeView;
import com.melvabex.pidou.user.UserManager;

import common.base.BasePresenter;
import common.model.StringPair;

import java.util.List;

public class MyIncomePresenter extends BasePresenter<MyIncomeView> {

    public void loadIncome(int type, int page) {
        // Checked first because the request below reads the user's id from getUserInfo.
        if (!UserManager.getInstance().isLoggedIn()) {
            getView().showLogin();
            return;
        }

        // page size is 10
        ApiClient.getInstance().request(
                ApiClient.getInstance().getApi().getIncome(UserManager.getInstance().getUserInfo().getId(), type, page, 10),
                new ApiClient.ResultCallback<List<MyIncomeResponse>>() {
            @Override
            public void onSuccess(List<MyIncomeResponse> response) {
                getView().showIncomes(response);
            }

            @Override
            public void onFailure(StringPair error) {
                getView().showError(error);
            }
        });
    }
}
