// Stand-in for Tencent Bugly crash reporting (service not rebuilt): CrashReport.
package com.tencent.bugly.crashreport;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for Tencent Bugly's CrashReport (crash reporting is not rebuilt here): it keeps the
 * last exception it is given and uploads nothing.
 */
public class CrashReport {
    private static Throwable lastCaught;

    public static void initCrashReport(Context context, String appId, boolean debug, UserStrategy strategy) {
    }

    public static void setUserId(String userId) {
    }

    public static void postCatchedException(Throwable t) {
        lastCaught = t;
    }

    /** The last exception given to postCatchedException (what would have been uploaded). */
    public static Throwable getLastCaught() {
        return lastCaught;
    }

    public static class UserStrategy {

        public UserStrategy(Context context) {
        }

        public void setUploadProcess(boolean uploadProcess) {
        }

        public void setAppChannel(String appChannel) {
        }

        public void setAppVersion(String appVersion) {
        }

        public void setAppPackageName(String appPackageName) {
        }

        public void setCrashHandleCallback(CrashHandleCallback callback) {
        }
    }

    /** Asked for extra data when a crash is handled; never called here, as no crash is handled. */
    public static class CrashHandleCallback {

        public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
            return null;
        }

        public byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
            return null;
        }
    }
}
