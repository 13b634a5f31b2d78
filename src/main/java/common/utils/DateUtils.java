/*
 * Formats epoch milliseconds with SimpleDateFormat in the default locale, and turns second counts
 * into clock-style durations. Every method that uses the current time or a fixed pattern ends in
 * format(long, String).
 */
package common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date, time and duration texts.
 */
public class DateUtils {

    public static String format(long millis, String pattern) {
        // A new formatter is made on each call, so no SimpleDateFormat instance is shared between
        // threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String formatNow(String pattern) {
        return format(System.currentTimeMillis(), pattern);
    }

    public static String format(String pattern) {
        return formatNow(pattern);
    }

    public static String formatTime(long millis) {
        return format(millis, "yyyy-MM-dd HH:mm:ss");
    }

    public static String getCurrentTime() {
        return formatTime(System.currentTimeMillis());
    }

    /**
     * Seconds as "HH:mm:ss", or as "mm:ss" while under an hour when dropZeroHours is true.
     */
    public static String formatDuration(long seconds, boolean dropZeroHours) {
        if (dropZeroHours && seconds < 3600) {
            return formatSeconds(seconds);
        }
        // For example, 3725 gives 3725/3600=1, 3725/60%60=2 and 3725%60=5, so the result is
        // "01:02:05".
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * Seconds as "mm:ss", e.g. 64 gives "01:04".
     */
    public static String formatSeconds(long seconds) {
        // Minutes are not wrapped at 60, so 3725 gives "62:05".
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
