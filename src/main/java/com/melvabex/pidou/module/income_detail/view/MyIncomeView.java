/*
 * Callbacks a presenter uses to pass back loaded income records, a failure, or the need to sign
 * in.
 */
package com.melvabex.pidou.module.income_detail.view;

import com.melvabex.pidou.api.response.MyIncomeResponse;

import common.base.MvpView;
import common.model.StringPair;

import java.util.List;

public interface MyIncomeView extends MvpView {

    void showIncomes(List<MyIncomeResponse> incomeFlows);

    void showError(StringPair error);

    void showLogin();
}
