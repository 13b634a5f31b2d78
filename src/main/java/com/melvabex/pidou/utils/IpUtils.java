/*
 * Asks the public Taobao IP service for the device's IP through its API client, passing "myip",
 * and forwards the parsed result or the error to the callback unchanged. Failures are also logged,
 * using the second element of the error pair as the message.
 */
package com.melvabex.pidou.utils;

import android.util.Log;

import com.melvabex.pidou.api.TaoBaoIpApiClient;
import com.melvabex.pidou.api.response.TaoBaoIp;

import common.model.StringPair;

public class IpUtils {

    private static final String LOG_TAG = "IpUtils";

    public interface IpCallback {

        void onSuccess(TaoBaoIp taoBaoIp);

        void onError(StringPair errorInfo);
    }

    public static void getIpByTaoBao(final IpCallback callback) {
        TaoBaoIpApiClient.getInstance().enqueue(TaoBaoIpApiClient.getInstance().getApiService().getIp("myip"),
                new TaoBaoIpApiClient.ResultCallback<TaoBaoIp>() {
            @Override
            public void onError(StringPair errorInfo) {
                Log.e(LOG_TAG, "通过淘宝接口获取ip失败:" + errorInfo.getSecond());
                callback.onError(errorInfo);
            }

            @Override
            public void onSuccess(TaoBaoIp taoBaoIp) {
                callback.onSuccess(taoBaoIp);
            }
        });
    }
}
