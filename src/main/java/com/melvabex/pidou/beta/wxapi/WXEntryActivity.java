/*
 * Callback activity whose result handling comes entirely from WXCallbackActivity; its
 * onActivityResult only passes through to the parent.
 */
package com.melvabex.pidou.beta.wxapi;

import android.content.Intent;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 结果回调
 */
public class WXEntryActivity extends WXCallbackActivity {
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
