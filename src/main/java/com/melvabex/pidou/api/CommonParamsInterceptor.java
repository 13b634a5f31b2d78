/*
 * Adds device, version, channel and user headers to each request that this interceptor handles:
 * device uuid and imei, a version code and name, and the channel. The user id is added only when
 * one is known. The base class decides when addParams runs, and this class only supplies the
 * header values.
 */
package com.melvabex.pidou.api;

import android.text.TextUtils;

import okhttp3.Request;

import com.melvabex.pidou.user.UserManager;
import com.melvabex.pidou.utils.ChannelManager;

import common.utils.BaseParamsInterceptor;
import common.utils.ScreenUtils2;

public class CommonParamsInterceptor extends BaseParamsInterceptor {
    public CommonParamsInterceptor(boolean debug) {
        super();
    }

    @Override
    public void addParams(Request.Builder urlBuilder) {
        urlBuilder.addHeader("uuid", ScreenUtils2.getUuid());
        urlBuilder.addHeader("imei", ScreenUtils2.getImei());
        int versionCode = 9;
        String versionName= "1.0.0";
        urlBuilder.addHeader("version_code", String.valueOf(versionCode));
        urlBuilder.addHeader("version_name", String.valueOf(versionName));
        urlBuilder.addHeader("channel", ChannelManager.getInstance().getChannel());
        try {
            String uid = UserManager.getInstance().getUserId();
            // A null or empty id adds no userId header. Any failure while reading the id is
            // caught, so the other headers still go out.
            if(!TextUtils.isEmpty(uid)) {
                urlBuilder.addHeader("userId", uid);
            }
        } catch (Exception e) {
            // userId is optional; the request goes on without it
        }
    }
}
