/*
 * Receives either a cropped bitmap via onCropped or a cancellation.
 */
package com.melvabex.pidou.utils.photo;

import android.graphics.Bitmap;

public interface ResultCallback {
    void onCropped(Bitmap bitmap);
    void onCancel();
}
