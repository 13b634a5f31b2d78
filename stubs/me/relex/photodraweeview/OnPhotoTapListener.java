// Stand-in for PhotoDraweeView (library not served): OnPhotoTapListener.
package me.relex.photodraweeview;

import android.view.View;

/**
 * Stand-in for PhotoDraweeView's tap listener: x and y are the tap's place in the shown image,
 * as fractions of its width and height.
 */
public interface OnPhotoTapListener {

    void onPhotoTap(View view, float x, float y);
}
