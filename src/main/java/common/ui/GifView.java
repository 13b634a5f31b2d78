/*
 * Image view whose play and stop start or stop its current drawable when that drawable is
 * Animatable, as an animated GIF drawable is; any other drawable is left as it is.
 */
package common.ui;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view that starts and stops an animated drawable (GIF).
 */
public class GifView extends ImageView {

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void play() {
        Drawable drawable = getDrawable();
        // instanceof is false for null, so with no image set nothing happens.
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
    }

    public void stop() {
        Drawable drawable = getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).stop();
        }
    }
}
