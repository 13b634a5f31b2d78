package common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

import common.utils.StringUtils;

/**
 * Phone identity and numbers.
 */
public class PhoneUtils {

    /**
     * The device IMEI, or "" when it cannot be read (no permission, or not allowed from Android 10
     * on).
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        try {
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static boolean isPhoneNumber(String number) {
        return StringUtils.isPhoneNumber(number);
    }
}
