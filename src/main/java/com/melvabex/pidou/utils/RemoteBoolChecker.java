/*
 * Asks the server, through the shared ApiClient, whether a name passes its check, and reports a
 * plain boolean to the caller's callback.
 */
package com.melvabex.pidou.utils;

import com.melvabex.pidou.api.ApiClient;

import common.model.StringPair;

public class RemoteBoolChecker {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile RemoteBoolChecker instance;

    private RemoteBoolChecker() {
        /* private constructor */
    }

    public static RemoteBoolChecker getInstance() {
        if (instance == null) {
            synchronized (RemoteBoolChecker.class) {
                if (instance == null) {
                    instance = new RemoteBoolChecker();
                }
            }
        }
        return instance;
    }

    public void checkName(String name, final BoolCallback callback) {
        // Request errors are reported as false, so a caller cannot tell a failed request from a
        // negative answer.
        ApiClient.getInstance().enqueue(ApiClient.getInstance().getApiService().checkName(name), new ApiClient.ResultCallback<Boolean>() {

            @Override
            public void onError(StringPair error) {
                callback.onResult(false);
            }

            @Override
            public void onSuccess(Boolean result) {
                callback.onResult(result);
            }
        });
    }

    public interface BoolCallback {
        void onResult(boolean result);
    }
}
