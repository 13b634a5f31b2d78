/*
 * Request interceptor whose addParams adds nothing, so requests pass through without any common
 * parameters.
 */
package com.melvabex.pidou.api;

import okhttp3.Request;

import common.utils.BaseParamsInterceptor;

/**
 * 淘宝ip接口的拦截器：该接口不需要公共参数
 */
public class TaoBaoIpInterceptor extends BaseParamsInterceptor {
    public TaoBaoIpInterceptor(boolean debug) {
        super();
    }

    @Override
    public void addParams(Request.Builder urlBuilder) {
    }
}
