package com.melvabex.pidou.api;

import android.text.TextUtils;

import c.ac;

import com.melvabex.pidou.user.UserManager;
import com.melvabex.pidou.utils.ChannelManager;

import common.utils.BaseParamsInterceptor;
import common.utils.ScreenUtils2;

public class CommonParamsInterceptor extends BaseParamsInterceptor {
    public CommonParamsInterceptor(boolean debug) {
        super();
    }

    @Override
    public void addParams(ac.a_2 urlBuilder) {
        urlBuilder.b("uuid", ScreenUtils2.getUuid());
        urlBuilder.b("imei", ScreenUtils2.getImei());
        int versionCode = 9;
        String versionName= "1.0.0";
        urlBuilder.b("version_code", String.valueOf(versionCode));
        urlBuilder.b("version_name", String.valueOf(versionName));
        urlBuilder.b("channel", ChannelManager.getInstance().getChannel());
        try {
            String uid = UserManager.getInstance().getUserId();
            if(!TextUtils.isEmpty(uid)) {
                urlBuilder.b("userId", uid);
            }
        } catch (Exception e) {
            // userId is optional; the request goes on without it
        }
    }
}
