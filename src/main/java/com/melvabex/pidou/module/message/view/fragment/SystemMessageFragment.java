/*
 * Shows system messages as a paged list, ten per page, through UserMessagePresenter. Page 0 is
 * loaded on init, on reload and on scrollToTop; later pages go through onPageSelected. When the
 * tab becomes visible, it asks the parent MessageFragment to refresh user info. After each load,
 * it tells the parent through onSystemRefreshed.
 */
package com.melvabex.pidou.module.message.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.ButterKnife;

import com.melvabex.pidou.R;
import com.melvabex.pidou.base.BaseListFragment;
import com.melvabex.pidou.bean.UserMessage;
import com.melvabex.pidou.module.message.presenter.UserMessagePresenter;
import com.melvabex.pidou.module.message.view.MessageFragment;
import com.melvabex.pidou.module.message.view.UserMessageView;
import com.melvabex.pidou.module.message.view.adapter.MessageAdapter;

import common.base.MvpPresenter;
import common.utils.DensityUtil;
import common.utils.Logger;
import common.utils.LoadingUtil;
import common.utils.RecyclerViewUtils;
import common.utils.ToastUtils;
import common.model.StringPair;
import common.ui.datacontent.DataContentCallbacks;

import java.util.List;

/**
 * System message list. There is no reply dialog here; onUnreadCleared and showClearUnreadError only report the
 * result of marking messages read.
 */
public class SystemMessageFragment extends BaseListFragment<UserMessage, MessageAdapter.MessageViewHolder, MessageAdapter, UserMessageView, MvpPresenter<UserMessageView>> implements UserMessageView {

    @Override
    public MvpPresenter getPresenter() {
        // Returns a new presenter on each call. The other methods cast the presenter to
        // UserMessagePresenter.
        return createPresenter();
    }

    @Override
    public void release() {

    }

    @Override
    public void restoreState(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        ButterKnife.bind(this, rootView);
        // Paints the whole root grey behind the divided rows.
        rootView.setBackgroundColor(getResources().getColor(R.color.gray_f4));
    }

    @Override
    public void initData() {
        // The reload button loads page 0 again.
        initStatusLayout(new DataContentCallbacks.OnClickReloadListener() {
            @Override
            public void onReload(View view) {
                refreshData();
            }
        });
        ((MessageAdapter) getAdapter()).setHasFooter(true);
        // Adds 12dp top padding and 12dp margin dividers, spacing the rows as cards.
        getRecyclerView().setPadding(0, DensityUtil.dp2px(getContext(), 12.0F), 0,0);
        RecyclerViewUtils.setItemDecoration(getRecyclerView(),
                new com.evvarel.decorationlibrary.LinearMarginDividerDecoration(DensityUtil.dp2px(getContext(), 12.0F), getResources().getDrawable(R.drawable.divider_list_grey_12dp)));
        setupRecyclerView();
        refreshData();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_system;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            //通知父Fragment消息列表可见
            notifyParentVisible();
        }
    }

    /**
     * The parent is cast to MessageFragment whenever it exists. The argument true is passed to
     * refreshUserInfo.
     */
    private void notifyParentVisible() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null) {
            ((MessageFragment) parentFragment).refreshUserInfo(true);
        }
    }

    @Override
    public void showUserMessages(List<UserMessage> userMessages) {
        LoadingUtil.dismiss();
        // The parent is told after the list data is shown.
        showListData(userMessages, true);
        //告知父Fragment刷新完毕
        if (getParentFragment() != null){
            ((MessageFragment)getParentFragment()).onSystemRefreshed();
        }
    }

    @Override
    public void showError(StringPair error) {
        LoadingUtil.dismiss();
        ToastUtils.show(getContext(), "获取消息失败");
        // After the toast, the base list is switched to its failed state.
        onLoadFailed();
    }

    @Override
    public void onUnreadCleared() {
        Logger.debug("标记已读成功");
    }

    @Override
    public void showClearUnreadError(StringPair error) {
        Logger.debug("标记已读失败");
        // The error detail is toasted only in debug builds. In other builds the failure is only
        // logged.
        if (Logger.isDebug) {
            ToastUtils.show(getContext(), "标记已读失败", error.getSecond());
        }
    }

    /**
     * 需要滚动到顶部就调用这个方法
     */
    public void scrollToTop() {
        // Prepares the list for a refresh, jumps to the first position, then loads page 0.
        prepareRefresh();
        // 通知LayoutManager滚动到最上面
        getRecyclerView().getLayoutManager().scrollToPosition(0);
        refreshData();
    }



    @Override
    public void reloadData() {
        // Pull-to-refresh and the reload button load page 0 again; later pages come through
        // onPageSelected.
        refreshData();
    }

    @Override
    public void onPageSelected(int page) {
        ((UserMessagePresenter) getPresenterInstance()).loadUserMessages(page);
    }

    @Override
    public int getPageSize() {
        // Ten items per page, passed to the base list.
        return 10;
    }

    public UserMessagePresenter createPresenter() {
        return new UserMessagePresenter();
    }

    /**
     * Always loads page 0.
     */
    private void refreshData() {
        ((UserMessagePresenter) getPresenterInstance()).loadUserMessages(0);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
    }

}
