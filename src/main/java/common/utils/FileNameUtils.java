package common.utils;

/**
 * File names from the current time, e.g. "20240102_030405_678".
 */
public class FileNameUtils {

    public static String createTimeName() {
        return DateUtils.formatNow("yyyyMMdd_HHmmss_SSS");
    }

    public static String generateName() {
        return createTimeName();
    }
}
