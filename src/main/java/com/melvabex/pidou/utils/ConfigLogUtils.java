package com.melvabex.pidou.utils;

import android.util.Log;

import common.utils.Logger;

public class ConfigLogUtils {

    public static final String LOG_TAG = "ConfigLogUtils";

    /**
     * Logs at info level only while Logger.isDebug is true; otherwise the message is dropped.
     */
    public static void logInfo(String message) {
        if (Logger.isDebug) {
            Log.i("ConfigLogUtils", message);
        }
    }
}
