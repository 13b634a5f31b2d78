/*
 * Shows a vertical list of disciple entries that a presenter supplies, and loads them only after
 * the page becomes visible to the user. restoreState creates the shared beans list, initData wraps
 * that same list in the adapter, and onAwakenDiscipleLoaded refills it in place, so the adapter
 * sees new rows without being replaced. Visibility drives loading through a Handler: becoming
 * visible queues a delayed message whose handling asks the presenter for data, and becoming hidden
 * or being destroyed drops any pending message.
 */
package com.melvabex.pidou.module.accept_apprentice_rewards.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvabex.pidou.R;
import com.melvabex.pidou.api.response.AwakenDiscipleResponse;
import com.melvabex.pidou.base.BaseFragment;
import com.melvabex.pidou.module.accept_apprentice_rewards.presenter.AwakenDisciplePresenter;
import com.melvabex.pidou.module.accept_apprentice_rewards.view.AwakenDiscipleView;
import com.melvabex.pidou.module.accept_apprentice_rewards.view.adapter.AwakenDiscipleAdapter;

import common.base.MvpPresenter;
import common.utils.ToastUtils;
import common.model.StringPair;
import common.ui.PullLoadRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AwakenDiscipleFragment extends BaseFragment implements AwakenDiscipleView {


    @BindView(R.id.tv_awaken_disciple)
    TextView tv_awaken_disciple;

    @BindView(R.id.pl_awaken_disciple)
    PullLoadRecyclerView pl_awaken_disciple;
    /**
     * The adapter holds this exact list. It must be created in restoreState before initData passes
     * it on, and later loads change its contents rather than assigning a new list.
     */
    List<AwakenDiscipleResponse.ListBean> beans;

    private AwakenDiscipleAdapter adapter;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            requestData();
        }
    };

    @Override
    public MvpPresenter getPresenter() {
        return createPresenter();
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        beans=new ArrayList<>();
    }


    @Override
    public void initView() {
        ButterKnife.bind(this, rootView);
        rootView.setBackgroundResource(R.color.disciple_bg);

        pl_awaken_disciple.setNestedScrollingEnabled(false);
        pl_awaken_disciple.setHasFixedSize(true);
    }


    @Override
    public void showError(StringPair error) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {//可见时延迟加载数据
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Because of the 500 ms delay, a page that is shown and then hidden again within that
            // window has its message removed before any request is made.
            handler.sendEmptyMessageDelayed(0, 500);
        } else {
            handler.removeCallbacksAndMessages(null);
        }
    }


    /**
     * The cached presenter is cast to AwakenDisciplePresenter, so getPresenter must keep producing
     * that type.
     */
    private void requestData() {
        ((AwakenDisciplePresenter) getCachedPresenter()).loadDisciples();
    }

    @Override
    public void initData() {
        adapter =new AwakenDiscipleAdapter(beans);
        pl_awaken_disciple.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        pl_awaken_disciple.setAdapter(adapter);
        adapter.setOnClickAwakeListener(new AwakenDiscipleAdapter.OnAwakeClickListener() {
            @Override
            public void onAwakeClick(View view,int position) {
                ToastUtils.show(getContext(), "短信唤醒");
            }
        });
    }

    @Override
    public void release() {
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The bases call release only for activities.
        release();
    }

    public AwakenDisciplePresenter createPresenter() {
        return new AwakenDisciplePresenter();
    }

    @Override
    public void onAwakenDiscipleLoaded(AwakenDiscipleResponse response) {//准备好数据，刷新
        // Clearing and refilling the same list keeps the adapter's reference current. Assigning a
        // new list to beans would leave the adapter showing the old rows.
        beans.clear();
        beans.addAll(response.getList());
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_awaken_disciple;
    }

}
