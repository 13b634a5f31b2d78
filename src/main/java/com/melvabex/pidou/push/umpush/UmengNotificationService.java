/*
 * Relays each message body from the Umeng push SDK to MyNotificationService under the "UmengMsg"
 * extra, which that service reads; all parsing happens there.
 */
package com.melvabex.pidou.push.umpush;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.UmengMessageService;

public class UmengNotificationService extends UmengMessageService {

    /**
     * 将透传消息转发给 MyNotificationService
     *
     * @param intent 接收到透传消息
     * @see UmengMessageService#onMessage(Context, Intent)
     */
    @Override
    public void onMessage(Context context, Intent intent) {
        String msg = intent.getStringExtra("body");
        Intent serviceIntent = new Intent();
        serviceIntent.setClass(context, MyNotificationService.class);
        serviceIntent.putExtra("UmengMsg", msg);
        context.startService(serviceIntent);
    }
}
