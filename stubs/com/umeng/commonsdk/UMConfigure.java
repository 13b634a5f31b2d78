// Stand-in for Umeng common SDK (service not rebuilt): UMConfigure.
package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.socialize.utils.ContextUtil;

/**
 * Stand-in for Umeng's UMConfigure (the services are not rebuilt here): init makes the application
 * context known to the share stand-ins.
 */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        ContextUtil.setContext(context.getApplicationContext());
    }
}
