/*
 * Treats a click as a fast repeat if it comes under 2000 ms after the last accepted one, using one
 * static timestamp shared by all callers.
 */
package com.melvabex.pidou.utils;

public class ClickUtils {

    private static long lastClickTime;

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 2000) {
            return true;
        }
        // The timestamp moves only on an accepted click, so a burst of fast clicks never extends
        // the blocked window.
        lastClickTime = time;
        return false;
    }
}
