/*
 * Loads the current user's disciples through MyDisciplesPresenter as soon as data is initialised,
 * and shows them in a vertical list under a count line. restoreState creates the presenter and the
 * disciples list. initData hands that same list to the adapter and starts the fetch. The presenter
 * reports back through showMyDisciples or showError. An empty result and an error both hide the
 * list and show the empty-data panel.
 */
package com.melvabex.pidou.module.accept_apprentice_rewards.fragment;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvabex.pidou.R;
import com.melvabex.pidou.api.response.MyDiscipleResponse;
import com.melvabex.pidou.base.BaseFragment;
import com.melvabex.pidou.module.accept_apprentice_rewards.presenter.MyDisciplesPresenter;
import com.melvabex.pidou.module.accept_apprentice_rewards.view.MyDiscipleView;
import com.melvabex.pidou.module.accept_apprentice_rewards.view.adapter.MyDiscileAdapter;

import common.base.MvpPresenter;
import common.model.StringPair;
import common.ui.PullLoadRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MyDisciplesFragment extends BaseFragment implements MyDiscipleView {

    @BindView(R.id.tv_mydisciple)
    TextView tv_mydisciple;

    @BindView(R.id.pullLoadRecyclerView)
    PullLoadRecyclerView pullLoadRecyclerView;

    @BindView(R.id.ll_ry)
    LinearLayout ll_ry;

    @BindView(R.id.ll_empty_data)
    LinearLayout ll_empty_data;

    @BindView(R.id.loadMoreScrollView)
    NestedScrollView loadMoreScrollView;

    /**
     * The adapter keeps this list, so replies change its contents in place instead of assigning a
     * new list.
     */
    List<MyDiscipleResponse> disciples;
    private MyDiscileAdapter adapter;

    private MyDisciplesPresenter disciplesPresenter;


    @Override
    public void restoreState(Bundle savedInstanceState) {
        disciplesPresenter = new MyDisciplesPresenter(this);
        disciples = new ArrayList<>();
    }


    @Override
    public void initView() {
        ButterKnife.bind(this, rootView);
        rootView.setBackgroundResource(R.color.disciple_bg);
        ll_ry.setBackgroundResource(R.drawable.bg_disciple_rv);

        pullLoadRecyclerView.setNestedScrollingEnabled(false);
        pullLoadRecyclerView.setHasFixedSize(true);
    }

    @Override
    public void initData() {
        adapter = new MyDiscileAdapter(disciples);
        pullLoadRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        pullLoadRecyclerView.setAdapter(adapter);

        // The fetch starts only after the adapter is set, so even an immediate reply finds an
        // adapter to notify.
        disciplesPresenter.fetchDisciples();
    }

    @Override
    public void release() {

    }

    @Override
    public MvpPresenter getPresenter() {
        return null;
    }

    @Override
    public void showMyDisciples(List<MyDiscipleResponse> responses) {

        disciples.clear();
        disciples.addAll(responses);
        adapter.notifyDataSetChanged();
        // Example: a reply with 3 entries makes the text report 3 disciples. With 0 entries the
        // count still shows 0, and the empty panel replaces the list.
        tv_mydisciple.setText("您共有" + String.valueOf(responses.size()) + "个徒弟");

        if (responses.size() == 0) {
            ll_empty_data.setVisibility(View.VISIBLE);
            pullLoadRecyclerView.setVisibility(View.GONE);

        } else {
            ll_empty_data.setVisibility(View.GONE);
            pullLoadRecyclerView.setVisibility(View.VISIBLE);

        }

    }

    @Override
    public void showError(StringPair error) {
        // On error only the panels switch; the count text keeps whatever it showed before.
        ll_empty_data.setVisibility(View.VISIBLE);
        pullLoadRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_my_disciple;
    }



}
