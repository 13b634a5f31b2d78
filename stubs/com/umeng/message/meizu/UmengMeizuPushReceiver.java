// Stand-in for Umeng push (service not rebuilt): UmengMeizuPushReceiver.
package com.umeng.message.meizu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for Umeng's Meizu push receiver. The Meizu channel is not rebuilt here, so a broadcast
 * it gets is ignored.
 */
public class UmengMeizuPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
