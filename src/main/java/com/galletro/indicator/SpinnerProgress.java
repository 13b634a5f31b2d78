/*
 * Spins a bitmap around the center of the bounds. Each draw advances the stored angle by speed
 * degrees, forward or in reverse, renders a rotated copy of the bitmap and centers that copy. The
 * advance goes through setRotation, which calls invalidateSelf, so every drawn frame asks the host
 * for the next one and the spinner keeps turning.
 */
package com.galletro.indicator;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.support.annotation.NonNull;

import com.galletro.indicator.base.BaseBuilder;
import com.galletro.indicator.base.BaseProgress;

public class SpinnerProgress extends BaseProgress {

    public static final int DIRECTION_FORWARD = 0;
    public static final int DIRECTION_REVERSE = 1;
    private int speed = 3;
    private int direction = DIRECTION_FORWARD;
    private Bitmap bitmap;
    /**
     * Accumulated angle in degrees; it is never wrapped at 360.
     */
    private long rotation = 0;

    /**
     * Stores the angle, requests a redraw and returns the angle so the caller can use it inline.
     */
    public long setRotation(long rotation) {
        this.rotation = rotation;
        invalidateSelf();
        return rotation;
    }

    public static class SpinnerProgressBuilder extends BaseBuilder<SpinnerProgress, SpinnerProgressBuilder> {
        public SpinnerProgressBuilder(@NonNull Bitmap bitmap) {
            drawable = new SpinnerProgress();
            drawable.bitmap = bitmap;
        }
        public SpinnerProgressBuilder setBitmap(@NonNull Bitmap bitmap) {
            drawable.bitmap = bitmap;
            return this;
        }
        public SpinnerProgressBuilder setSpeed(int speed) {
            drawable.speed = speed;
            return this;
        }

        public SpinnerProgressBuilder setDirection(int direction) {
            drawable.direction = direction;
            return this;
        }
    }

    @Override
    public void drawProgress(Canvas canvas) {
        drawRotatedBitmap(canvas);
    }

    private void drawRotatedBitmap(Canvas canvas){
        Rect rect = getBounds();
        int centerX = rect.left + rect.width() / 2;
        int centerY = rect.bottom - rect.height() / 2;
        Matrix matrix = new Matrix();
        // e.g. rotation 90 with speed 3 becomes 93 going forward or 87 in reverse.
        matrix.postRotate(setRotation(direction == DIRECTION_REVERSE ? rotation - speed : rotation + speed));
        // The rotated copy's bounding box grows with the angle, so the centering below uses the
        // copy's size rather than the source's.
        Bitmap bitmap = Bitmap.createBitmap(this.bitmap, 0, 0,
                this.bitmap.getWidth(), this.bitmap.getHeight(), matrix, true);
        canvas.drawBitmap(bitmap, centerX - bitmap.getWidth() / 2, centerY - bitmap.getHeight() / 2,
                null);
    }
}
