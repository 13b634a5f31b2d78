// Stand-in for Umeng share/login (service not rebuilt): WXCallbackActivity.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for Umeng share's WeChat callback activity. The WeChat SDK is not here, so there is no
 * response to read: the activity closes as soon as it opens.
 */
public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
