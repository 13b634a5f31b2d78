/*
 * Receives WeChat callbacks through Umeng's WXCallbackActivity, forwarding activity results to its
 * implementation unchanged.
 */
package com.melvabex.pidou.wxapi;

import android.content.Intent;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
