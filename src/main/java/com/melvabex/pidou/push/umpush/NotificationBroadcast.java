/*
 * Receives broadcasts that carry a message JSON in "MSG" and an action code in "ACTION", rebuilds
 * the UMessage and reports it to UTrack as clicked or dismissed. A click also clears
 * MyNotificationService.lastMessage, so the next incoming message does not report the clicked one
 * as dismissed too.
 */
package com.melvabex.pidou.push.umpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationBroadcast extends BroadcastReceiver {
    public final static String EXTRA_MSG = "MSG";
    public final static String EXTRA_ACTION = "ACTION";
    public final static int ACTION_NONE = -1, ACTION_CLICK = 10, ACTION_DISMISS = 11;
    private static final String TAG = NotificationBroadcast.class.getName();

    /**
     * 通过广播的方式实现用户行为统计，点击统计与忽略统计
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String msg = intent.getStringExtra(EXTRA_MSG);
        // A missing action defaults to ACTION_NONE, which matches no case, so nothing is tracked.
        int action = intent.getIntExtra(EXTRA_ACTION, ACTION_NONE);
        try {
            // A missing or malformed message string fails here and is swallowed by the catches
            // below, so no tracking happens.
            JSONObject jsonObject = new JSONObject(msg);
            UMessage message = new UMessage(jsonObject);
            switch (action) {
                case ACTION_CLICK:
                    UTrack.getInstance(context).setClearPrevMessage(true);
                    MyNotificationService.lastMessage = null;
                    UTrack.getInstance(context).trackMsgClick(message);
                    break;
                case ACTION_DISMISS:
                    UTrack.getInstance(context).setClearPrevMessage(true);
                    UTrack.getInstance(context).trackMsgDismissed(message);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
