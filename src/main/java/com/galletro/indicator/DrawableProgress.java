/*
 * Shows progress through a resource drawable drawn at its minimum size and centered in the bounds.
 * Its level is set to progress over max scaled to 0..10000, so level-aware drawables follow the
 * progress. Optionally its alpha also rises with progress.
 */
package com.galletro.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

import com.galletro.indicator.base.BaseBuilder;
import com.galletro.indicator.base.BaseProgress;

public class DrawableProgress extends BaseProgress {

    private Drawable drawable;
    private boolean alphaEnabled;

    @Override
    public void drawProgress(Canvas canvas) {
        Rect rect = getBounds();
        int drawableX = rect.left + rect.width() / 2 - drawable.getMinimumWidth() / 2;
        int drawableY = rect.top + rect.height() / 2 - drawable.getMinimumHeight() / 2;
        int drawableWidth = drawable.getMinimumWidth();
        int drawableHeight = drawable.getMinimumHeight();
        if (alphaEnabled) {
            // Alpha rises linearly from 102 at no progress to 255 at max, e.g. half progress gives
            // 76 + 102 = 178.
            drawable.setAlpha((int) ((int) (((double) progress / max) * 153) + 102.0));
        }
        // Scales the fraction to the 0..10000 level range, e.g. 2500 of 10000 gives level 2500.
        drawable.setLevel((int) (((double) progress / max) * 10000));
        drawable.setBounds(drawableX, drawableY, drawableX + drawableWidth, drawableY + drawableHeight);
        drawable.draw(canvas);
    }

    public static class DrawableProgressBuilder extends BaseBuilder<DrawableProgress,DrawableProgressBuilder> {
        /**
         * drawProgress dereferences the drawable loaded here, so instances must come from this
         * builder.
         */
        public DrawableProgressBuilder(@DrawableRes int drawable, @NonNull Context context) {
            this.drawable = new DrawableProgress();
            this.drawable.drawable = context.getResources().getDrawable(drawable);
        }
        public DrawableProgressBuilder enableAlpha() {
            drawable.alphaEnabled = true;
            return this;
        }
    }
}
