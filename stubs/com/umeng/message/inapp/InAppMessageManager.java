// Stand-in for Umeng push (service not rebuilt): InAppMessageManager.
package com.umeng.message.inapp;

import android.content.Context;

/**
 * Stand-in for Umeng push's in-app message manager (not rebuilt here): does nothing.
 */
public class InAppMessageManager {
    private static InAppMessageManager instance;

    public static synchronized InAppMessageManager getInstance(Context context) {
        if (instance == null) {
            instance = new InAppMessageManager();
        }
        return instance;
    }

    public void setInAppMsgDebugMode(boolean debugMode) {
    }
}
