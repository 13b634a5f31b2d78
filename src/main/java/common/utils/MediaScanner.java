package common.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Adds a file to the media store (the gallery).
 */
public class MediaScanner {

    public void scanFile(Context context, String path, OnScanCompletedListener listener) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, listener);
    }

    /**
     * Called, off the main thread, with the path and its media Uri.
     */
    public interface OnScanCompletedListener extends MediaScannerConnection.OnScanCompletedListener {
    }
}
