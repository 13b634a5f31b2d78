// Stand-in for Umeng share/login (service not rebuilt): PlatformConfig.
package com.umeng.socialize;

/**
 * Stand-in for Umeng share's PlatformConfig: keeps each platform's app id and key (nothing is
 * sent to the platforms here).
 */
public class PlatformConfig {
    private static String weixinId, sinaKey, qqId;

    public static void setWeixin(String appId, String appSecret) {
        weixinId = appId;
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        sinaKey = appKey;
    }

    public static void setQQZone(String appId, String appKey) {
        qqId = appId;
    }
}
