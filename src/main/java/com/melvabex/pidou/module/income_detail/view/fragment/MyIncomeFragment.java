/*
 * Shows one paged list with load-more for the income type passed in its arguments. Each load goes
 * through MyIncomePresenter.loadIncome: requestIncome asks for page 0 and onPageSelected asks for
 * later pages. Results come back through the MyIncomeView methods, which hand records to addData,
 * show a toast and the error state, or open login.
 */
package com.melvabex.pidou.module.income_detail.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.melvabex.pidou.R;
import com.melvabex.pidou.api.response.MyIncomeResponse;
import com.melvabex.pidou.base.BaseListFragment;
import com.melvabex.pidou.module.income_detail.presenter.MyIncomePresenter;
import com.melvabex.pidou.module.income_detail.view.MyIncomeView;
import com.melvabex.pidou.module.income_detail.view.adapter.MyIncomeAdapter;
import com.melvabex.pidou.module.login.view.LoginActivity;

import common.base.MvpPresenter;
import common.model.StringPair;
import common.ui.datacontent.DataContentCallbacks;
import common.ui.datacontent.GlobalFrameLayout;
import common.utils.ToastUtils;

import java.util.List;

public class MyIncomeFragment extends BaseListFragment<MyIncomeResponse, MyIncomeAdapter.MyIncomeViewHolder, MyIncomeAdapter, MyIncomeView, MvpPresenter<MyIncomeView>> implements MyIncomeView {

    /**
     * 0 for coin, 1 for small change, read from the "my_income_type" argument; when there are no
     * arguments it falls back to 0.
     */
    private int incomeType;

    @Override
    public int getLayoutId() {
        return R.layout.frag_my_income;
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        incomeType = bundle != null ? bundle.getInt("my_income_type") : 0;
    }

    @Override
    public void initView() {
        ButterKnife.bind(this, rootView);
    }

    @Override
    public void initData() {
        // Any exception during setup is caught, printed and reported to Umeng analytics, so the
        // host keeps running without a loaded list.
        try {
            MyIncomeAdapter adapter = (MyIncomeAdapter) getAdapter();
            adapter.setHasFooter(true);
            adapter.setNoMoreDataHidden(true);
            GlobalFrameLayout contentFrameLayout = setReloadListener(new DataContentCallbacks.OnClickReloadListener() {
                @Override
                public void onReload(View v) {
                    requestIncome();
                }
            });
            // The empty-state text depends on the type: type 0 prompts the user to read and earn
            // coins, and type 1 says there is no income yet; other types keep the default text.
            switch (incomeType) {
                case 0:
                    contentFrameLayout.setEmptyText("快去阅读赚金币吧");
                    break;
                case 1:
                    contentFrameLayout.setEmptyText("您还没有收益呢");
                    break;
                default:
                    break;
            }
            showLoading();
            requestIncome();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                MobclickAgent.reportError(hostActivity(), "错误编号11:初始化我的收入明细失败:" + e.getMessage());
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public void reloadData() {
        requestIncome();
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    /**
     * Requests the given page for this fragment's type; the result returns through showIncomes or
     * showError.
     */
    @Override
    public void onPageSelected(int page) {
        ((MyIncomePresenter) getCachedPresenter()).loadIncome(incomeType, page);
    }

    @Override
    public void showIncomes(List<MyIncomeResponse> incomes) {
        addData(incomes);
    }

    @Override
    public void showError(StringPair error) {
        // Shows the message half of the pair as a toast, then switches to the error state with its
        // reload button.
        ToastUtils.show(hostActivity(), error.getSecond());
        showError();
    }

    @Override
    public void showLogin() {
        // Opens login and closes the host activity unless it is already finishing; any exception
        // is only printed.
        try {
            hostActivity().startActivity(new Intent(getContext(), LoginActivity.class));
            if (!hostActivity().isFinishing()) {
                hostActivity().finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always requests page 0. Used by the first load, by the reload button and by pull-to-refresh (reloadData).
     */
    private void requestIncome() {
        ((MyIncomePresenter) getCachedPresenter()).loadIncome(incomeType, 0);
    }

    /**
     * Builds a new presenter on each call; the loads above reach it through getCachedPresenter.
     */
    @Override
    public MvpPresenter getPresenter() {
        return createPresenter();
    }

    @Override
    public void release() {

    }

    public MyIncomePresenter createPresenter() {
        return new MyIncomePresenter();
    }
}
