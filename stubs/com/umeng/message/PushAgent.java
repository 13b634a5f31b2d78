// Stand-in for Umeng push (service not rebuilt): PushAgent.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for Umeng push's PushAgent (the push service is not rebuilt here). register answers
 * with a registration id made once per install and kept in SharedPreferences; messages reach the
 * app only when an intent is delivered to its UmengMessageService.
 */
public class PushAgent {
    private static PushAgent instance;
    private final SharedPreferences prefs;

    private PushAgent(Context context) {
        prefs = context.getSharedPreferences("umeng_push_stand_in", Context.MODE_PRIVATE);
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context.getApplicationContext());
            com.umeng.socialize.utils.ContextUtil.setContext(context.getApplicationContext());
        }
        return instance;
    }

    public void register(IUmengRegisterCallback callback) {
        String token = getRegistrationId();
        if (token.length() == 0) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("registration_id", token).apply();
        }
        callback.onSuccess(token);
    }

    /** The id handed out by register, or "" before the first registration. */
    public String getRegistrationId() {
        return prefs.getString("registration_id", "");
    }

    public void onAppStart() {
    }

    public void setResourcePackageName(String packageName) {
    }

    public void setPushIntentServiceClass(Class<? extends UmengMessageService> serviceClass) {
    }
}
