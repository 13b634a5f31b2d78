// Stand-in for Umeng share/login (service not rebuilt): PlatformConfig.
package com.umeng.socialize;

/**
 * Stand-in for Umeng share's PlatformConfig: takes each platform's app id and key and keeps
 * nothing (nothing is sent to the platforms here).
 */
public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
