// Stand-in for Meizu push SDK (not rebuilt): MzSystemUtils.
package com.meizu.cloud.pushsdk.util;

import android.os.Build;

/**
 * Stand-in for the Meizu push SDK's MzSystemUtils: tells whether this is a Meizu device.
 */
public class MzSystemUtils {

    public static boolean isBrandMeizu() {
        return "meizu".equalsIgnoreCase(Build.BRAND) || "meizu".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
