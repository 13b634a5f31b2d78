package common.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.FileOutputStream;

/**
 * Saving a bitmap and showing it in the gallery.
 */
public class ImageFileUtils {

    /**
     * Writes the bitmap as a JPEG file.
     */
    public static void saveBitmap(Bitmap bitmap, String path) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void notifyGallery(Context context, String path) {
        ImageUtils.scanMediaFile(context, path);
    }
}
