/*
 * Initializes Umeng with the channel that ChannelManager reads from the manifest, registers the
 * WeChat, Sina Weibo and QQ share keys, and records that this ran.
 */
package com.melvabex.pidou.utils;

import android.app.Application;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

/**
 * Sets up Umeng analytics and the share platforms once per process.
 */
public class UmengInitializer {

    private static final UmengInitializer instance = new UmengInitializer();

    /**
     * Becomes true only after every step of init has returned.
     */
    private boolean initialized;

    public static UmengInitializer getInstance() {
        return instance;
    }

    public void init(Application application) {
        // Must come before UMConfigure.init, or the default channel would be passed instead of the
        // manifest one.
        ChannelManager.getInstance().init(application);
        UMConfigure.init(application, "YOUR_UMENG_APP_KEY", ChannelManager.getInstance().getChannel(),
                UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");
        // The share popups offer WeChat, Moments, Sina and QQ.
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET", "YOUR_SINA_REDIRECT_URL");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }
}
