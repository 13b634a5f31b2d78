// Stand-in for Umeng share/login (service not rebuilt): ContextUtil.
package com.umeng.socialize.utils;

import android.content.Context;

/**
 * Stand-in for Umeng share's ContextUtil: the application context, set when PushAgent or
 * UMShareAPI is first used (or by setContext).
 */
public class ContextUtil {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        ContextUtil.context = context;
    }
}
