// Stand-in for GSYVideoPlayer (library not served; no decoding): OrientationUtils.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

/**
 * Stand-in for GSYVideoPlayer's OrientationUtils. No sensor listener is kept here, so enabling
 * only records the flag; backToProtVideo turns the activity back to portrait.
 */
public class OrientationUtils {
    private final Activity activity;
    private boolean enable = true;

    public OrientationUtils(Activity activity) {
        this.activity = activity;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void backToProtVideo() {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void releaseListener() {
    }
}
