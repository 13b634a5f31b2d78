// Stand-in for Umeng vendor push channels (not rebuilt): MiPushRegistar.
package org.android.agoo.xiaomi;

import android.content.Context;
import android.os.Build;

/**
 * Stand-in for Umeng's Xiaomi push channel. checkDevice tells whether this is a Xiaomi device; the
 * channel itself is not rebuilt, so register does nothing.
 */
public class MiPushRegistar {

    public static boolean checkDevice(Context context) {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static void register(Context context, String appId, String appKey) {
    }
}
