// Stand-in for SimpleCropView (library not served): CropImageView.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for SimpleCropView's CropImageView: the view of the crop screen's layout, a plain
 * ImageView (nothing crops with it).
 */
public class CropImageView extends ImageView {

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
