// Stand-in for Umeng push (service not rebuilt): UTrack.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Umeng push's click/dismiss statistics (the service is not rebuilt here): it sends
 * nothing; it keeps the messages it is told were dismissed.
 */
public class UTrack {
    private static UTrack instance;
    private final List<UMessage> dismissed = new ArrayList<>();

    public static synchronized UTrack getInstance(Context context) {
        if (instance == null) {
            instance = new UTrack();
        }
        return instance;
    }

    public void setClearPrevMessage(boolean clear) {
    }

    public void trackMsgClick(UMessage message) {
    }

    public void trackMsgDismissed(UMessage message) {
        dismissed.add(message);
    }

    /** Test hook: the messages tracked as dismissed, oldest first. */
    public List<UMessage> getDismissed() {
        return dismissed;
    }
}
