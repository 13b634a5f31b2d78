package common.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Device identity (a UUID made once and kept, the IMEI once read) in {@link SpUtils}, and system
 * bar support.
 */
public class ScreenUtils2 {

    public static boolean canTintSystemBar(Activity activity) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * The IMEI set by {@link #setImei}, or "" before.
     */
    public static String getImei() {
        return SpUtils.getInstance().get("imei", "");
    }

    public static void setImei(String imei) {
        SpUtils.getInstance().put("imei", imei);
    }

    public static String getUuid() {
        String uuid = SpUtils.getInstance().get("uuid", "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            SpUtils.getInstance().put("uuid", uuid);
        }
        return uuid;
    }

    public static String getDeviceUuid() {
        return getUuid();
    }

    /**
     * Stands for the user id while no user is logged in.
     */
    public static String generateFallbackId() {
        return getUuid();
    }

    public static String getSerial() {
        return Build.SERIAL;
    }

    public static String getNetworkType(Context context) {
        return NetworkTypeUtils.getNetworkType(context);
    }
}
