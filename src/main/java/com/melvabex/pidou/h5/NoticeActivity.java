/*
 * Shows a web page whose address and title arrive as the intent extras ad_url and ad_title,
 * loading the page into a progress web view and putting the title on the title bar.
 */
package com.melvabex.pidou.h5;

import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvabex.pidou.R;
import com.melvabex.pidou.base.BaseSGActivity;

import common.ui.ProgressWebView;
import common.utils.ToastUtils;

public class NoticeActivity extends BaseSGActivity {
    /**
     * Stays null until ButterKnife.bind runs in initView, so initView has to come before loadData.
     */
    @BindView(R.id.pwv_notice)
    ProgressWebView pwvNotice;
    private String url;
    private String title;

    @Override
    public void readExtras(Bundle savedInstanceState) {
        title = getIntent().getStringExtra("ad_title");
        url = getIntent().getStringExtra("ad_url");
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_notice);
        ButterKnife.bind(this);
    }

    @Override
    public void setListeners() {
    }

    @Override
    public void loadData() {
        // An empty or missing ad_url only shows a toast; the web view and the title bar are then
        // left as they were.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.show(getApplicationContext(), "链接不存在");
        } else {
            pwvNotice.loadUrl(url);
            getTitleBar().setTitleText(title);
        }
    }

}
