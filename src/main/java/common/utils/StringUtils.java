package common.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.List;
import java.util.Random;

/**
 * String checks and number formats.
 */
public class StringUtils {
    private static final Random RANDOM = new Random();

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * Eleven digits starting with 1.
     */
    public static boolean isPhoneNumber(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    /**
     * Rounded half up to the given number of decimals, e.g. (2.005, 2) gives "2.01".
     */
    public static String formatDecimal(double value, int scale) {
        return BigDecimal.valueOf(value).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static String formatDouble(double value, int scale) {
        return formatDecimal(value, scale);
    }

    /**
     * Bytes as B, KB, MB or GB with two decimals, e.g. 1536 gives "1.50KB".
     */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return formatDecimal(value, 2) + units[unit];
    }

    /**
     * Comma-separated.
     */
    public static String join(List<String> list) {
        return TextUtils.join(",", list);
    }

    /**
     * A random int from min to max, both included.
     */
    public static int randomIndex(int min, int max) {
        return min + RANDOM.nextInt(max - min + 1);
    }
}
