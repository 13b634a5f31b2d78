package common.util;

/**
 * Fallback values.
 */
public class ValueUtils {

    /**
     * The value, or the default when it is null.
     */
    public static String orDefault(String value, String defValue) {
        return value != null ? value : defValue;
    }
}
