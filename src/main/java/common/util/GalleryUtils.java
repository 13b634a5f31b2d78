package common.util;

import android.content.Context;

/**
 * Shows a saved file in the gallery.
 */
public class GalleryUtils {

    public static void scanFile(Context context, String path) {
        ImageUtils.scanMediaFile(context, path);
    }
}
