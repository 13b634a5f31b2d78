/*
 * Starts third-party sign-in for WeChat, QQ and Weibo through the Umeng UMShareAPI. Each method
 * gets the SDK instance for the activity and calls getPlatformInfo with an anonymous
 * UMAuthListener, so it returns at once and the user data arrives later in onComplete as a string
 * map. Only the WeChat path hands that map to the caller, through LoginCallback; the QQ and Weibo
 * paths show the entries in a Toast instead. In every path onStart, onError and onCancel only
 * write a debug log, so a failed or cancelled sign-in never reaches the caller.
 */
package com.mellaro.share_login;

import android.app.Activity;
import android.widget.Toast;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import common.utils.Logger;

import java.util.Map;
import java.util.Set;

public class LoginUtils {
    private static final String TAG = "ThirdPartyLoginutils";

    /**
     * Called only on success, from the SDK's onComplete, with the map the SDK delivered.
     */
    public interface LoginCallback {
        /**
         * 登录成功
         *
         * @param map
         */
        public void onLoginSuccess(Map<String, String> map);
    }

    /**
     * 微信登录
     *
     * @param activity
     * @param callback
     */
    public static void loginWithWeChat(Activity activity, final LoginCallback callback) {
        // callback must be non-null: onComplete calls it without a check, so null would throw a
        // NullPointerException once sign-in completes.
        UMShareAPI mShareAPI = UMShareAPI.get(activity);

        mShareAPI.getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                Logger.debug(TAG, "onStart()");
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                Logger.debug(TAG, "onComplete()");
                // data is dereferenced directly, so a null map from the SDK would throw here
                // before the callback runs.
                Set<Map.Entry<String, String>> entries = data.entrySet();
                StringBuilder builder = new StringBuilder();
                for (Map.Entry<String, String> entry : entries) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    builder.append(key + ":" + value + "\n");
                    // values may hold tokens, so only keys are logged
                    Logger.debug(TAG, key);
                }
                // The same map instance is passed on after the loop, so the caller receives it
                // even when it is empty.
                callback.onLoginSuccess(data);

            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                // The Throwable is neither logged nor forwarded; only the method name reaches the
                // log.
                Logger.debug(TAG, "onError()");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                Logger.debug(TAG, "onCancel()");
            }
        });
    }

    /**
     * QQ登录
     *
     * @param activity
     */
    public static void loginWithQQ(final Activity activity) {
        // activity is final because the listener below uses it for the Toast.
        UMShareAPI mShareAPI = UMShareAPI.get(activity);

        mShareAPI.getPlatformInfo(activity, SHARE_MEDIA.QQ, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                Logger.debug(TAG, "onStart()");
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                Logger.debug(TAG, "onComplete()");
                Set<Map.Entry<String, String>> entries = data.entrySet();
                StringBuilder builder = new StringBuilder();
                for (Map.Entry<String, String> entry : entries) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    // Each entry adds one line, so a map {uid=1, name=a} gives "uid:1\nname:a\n"
                    // in the map's iteration order.
                    builder.append(key + ":" + value + "\n");
                    // values may hold tokens, so only keys are logged
                    Logger.debug(TAG, key);
                }
                // Shown briefly and passed nowhere else; the caller of loginWithQQ gets no result.
                Toast.makeText(activity, builder.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                Logger.debug(TAG, "onError()");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                Logger.debug(TAG, "onCancel()");
            }
        });
    }

    /**
     * 微博登录
     *
     * @param activity
     */
    public static void loginWithWeibo(final Activity activity) {
        // Same flow as loginWithQQ, with SHARE_MEDIA.SINA as the platform.
        UMShareAPI mShareAPI = UMShareAPI.get(activity);

        mShareAPI.getPlatformInfo(activity, SHARE_MEDIA.SINA, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                Logger.debug(TAG, "onStart()");
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                Logger.debug(TAG, "onComplete()");
                Set<Map.Entry<String, String>> entries = data.entrySet();
                StringBuilder builder = new StringBuilder();
                for (Map.Entry<String, String> entry : entries) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    builder.append(key + ":" + value + "\n");
                    // values may hold tokens, so only keys are logged
                    Logger.debug(TAG, key);
                }
                // The only result of a Weibo sign-in is this Toast of the collected key:value
                // lines.
                Toast.makeText(activity, builder.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                Logger.debug(TAG, "onError()");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                Logger.debug(TAG, "onCancel()");
            }
        });
    }
}
