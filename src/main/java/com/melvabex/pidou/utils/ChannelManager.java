package com.melvabex.pidou.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

/**
 * Holds the distribution channel (manifest meta-data UMENG_CHANNEL) and the device id. Both are
 * read once in init, which UmengInitializer calls; before that the channel is the default.
 */
public class ChannelManager {

    private static final ChannelManager instance = new ChannelManager();

    private String channel = "official";
    private String deviceId;

    public static ChannelManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Without the meta-data entry the default channel stays.
            if (info.metaData != null && info.metaData.getString("UMENG_CHANNEL") != null) {
                channel = info.metaData.getString("UMENG_CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public String getChannel() {
        return channel;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
