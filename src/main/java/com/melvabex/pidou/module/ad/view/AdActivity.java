/*
 * Shows an ad page: initView sets the layout and binds the web view field, then initData loads the
 * URL from the intent extra "ad_url" into it. initData needs initView to have run first, because
 * only binding sets the web view field.
 */
package com.melvabex.pidou.module.ad.view;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvabex.pidou.R;
import com.melvabex.pidou.base.BaseSGActivity;

import common.ui.ProgressWebView;

public class AdActivity extends BaseSGActivity {


    @BindView(R.id.progressWebView)
    ProgressWebView progressWebView;

    @Override
    public void initBundle(Bundle savedInstanceState) {

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_ad);
        ButterKnife.bind(this);

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        String URL = getIntent().getStringExtra("ad_url");
        progressWebView.loadUrl(URL);

    }



}
