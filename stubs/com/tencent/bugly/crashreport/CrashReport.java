// Stand-in for Tencent Bugly crash reporting (service not rebuilt): CrashReport.
package com.tencent.bugly.crashreport;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for Tencent Bugly's CrashReport (crash reporting is not rebuilt here): it keeps what
 * it is given and uploads nothing.
 */
public class CrashReport {
    private static String appId;
    private static UserStrategy strategy;
    private static String userId;
    private static Throwable lastCaught;

    public static void initCrashReport(Context context, String appId, boolean debug, UserStrategy strategy) {
        CrashReport.appId = appId;
        CrashReport.strategy = strategy;
    }

    public static void setUserId(String userId) {
        CrashReport.userId = userId;
    }

    public static void postCatchedException(Throwable t) {
        lastCaught = t;
    }

    /** The last exception given to postCatchedException (what would have been uploaded). */
    public static Throwable getLastCaught() {
        return lastCaught;
    }

    public static class UserStrategy {
        private boolean uploadProcess;
        private String appChannel;
        private String appVersion;
        private String appPackageName;
        private CrashHandleCallback crashHandleCallback;

        public UserStrategy(Context context) {
        }

        public void setUploadProcess(boolean uploadProcess) {
            this.uploadProcess = uploadProcess;
        }

        public void setAppChannel(String appChannel) {
            this.appChannel = appChannel;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public void setAppPackageName(String appPackageName) {
            this.appPackageName = appPackageName;
        }

        public void setCrashHandleCallback(CrashHandleCallback callback) {
            this.crashHandleCallback = callback;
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
