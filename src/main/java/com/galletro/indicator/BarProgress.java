/*
 * Draws a horizontal progress bar inset by a tenth of the width on each side: a full-length
 * background track, then a rounded fill whose right end moves with progress over max. The label,
 * either a percentage or a bitmap, sits at the fill's end, centered on the bar, above it or below
 * it according to textPosition. drawText overrides the base version, so the base custom text and
 * offsets play no part here.
 */
package com.galletro.indicator;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.ColorInt;

import com.galletro.indicator.base.BaseBuilder;
import com.galletro.indicator.base.BaseProgress;

public class BarProgress extends BaseProgress {

    /**
     * Values for textPosition; the default 0 centers the label on the bar.
     */
    public final static int POSITION_CENTER = 0;
    public final static int POSITION_TOP = 1;
    public final static int POSITION_BOTTOM = 2;
    private Paint barPaint;
    private int backgroundColor;
    private int progressColor;
    /**
     * The bar spans centerY plus or minus this value, so 3 gives a bar 6 pixels tall.
     */
    private int barHalfHeight = 3;
    private int cornerRadius = 2;
    private Bitmap bitmap;
    private int textPosition;

    public BarProgress() {
        backgroundColor = 0xAA59C8CC;
        progressColor = 0xFF59C8CC;
    }

    @Override
    public void init() {
        super.init();
        barPaint = new Paint();
        barPaint.setAntiAlias(true);
    }

    @Override
    public void drawProgress(Canvas canvas) {
        Rect rect = getBounds();
        drawBackgroundBar(canvas,rect);
        drawProgressBar(canvas,rect);
    }

    private void drawProgressBar(Canvas canvas,Rect rect) {
        barPaint.setColor(progressColor);
        // The fill starts at left + width/10 and spans 80 percent of the width times progress/max,
        // e.g. width 200 and progress 5000 of 10000 give x from 20 to 100.
        canvas.drawRoundRect(new RectF(rect.left + rect.width() / 10,rect.centerY() - barHalfHeight,
                rect.left + (float) ((rect.width() - rect.width() / 5) * ((double) progress / max)) + rect.width() / 10,rect.centerY() + barHalfHeight),10, 10, barPaint);
    }

    private void drawBackgroundBar(Canvas canvas, Rect rect) {
        barPaint.setColor(backgroundColor);
        // The track covers the same inset region in full, e.g. x from 20 to 180 for width 200.
        canvas.drawRect(rect.left + rect.width() / 10, rect.centerY() - barHalfHeight, rect.right - rect.width() / 10, rect.centerY() + barHalfHeight, barPaint);
    }

    @Override
    public void drawText(Canvas canvas) {
        Rect rect = getBounds();
        if (bitmap == null) {
            Paint.FontMetricsInt fontMetrics = getPaint().getFontMetricsInt();
            // Baseline that centers the text vertically; fontMetrics.top is negative, so
            // subtracting it moves the baseline down.
            int baseline = rect.top + (rect.bottom - rect.top - fontMetrics.bottom
                    + fontMetrics.top) / 2 - fontMetrics.top;
            String progressText = (int) ((double) progress / max * 100) + "%";
            // 15 pixels past the fill's right end; the base paint aligns text to the center, so
            // the label is centered on that point.
            float positionX = rect.left + (float) ((rect.width() - rect.width() / 5) * ((double) progress / max)) + rect.width() / 10 + 15;
            if (textPosition != POSITION_CENTER) {
                if (textPosition == POSITION_BOTTOM) {
                    // Since fontMetrics.top is negative, BOTTOM moves the baseline down by the
                    // font's height above the baseline and any other non-center value moves it up
                    // by the same amount.
                    baseline -= fontMetrics.top;
                } else {
                    baseline += fontMetrics.top;
                }
            }
            canvas.drawText(progressText, positionX, baseline, getPaint());
        } else {
            // The bitmap's left edge sits at the fill's end; vertically it is centered for CENTER,
            // starts 10 pixels below the center for BOTTOM and ends at the center for any other
            // value.
            canvas.drawBitmap(bitmap, rect.left + (float) ((rect.width() - rect.width() / 5) * ((double) progress / max)) + rect.width() / 10, textPosition == POSITION_CENTER ?
                    rect.centerY() - bitmap.getHeight() / 2 : textPosition == POSITION_BOTTOM ? rect.centerY() + 10 : rect.centerY() - bitmap.getHeight(), barPaint);
        }
    }

    public static class BarProgressBuilder extends BaseBuilder<BarProgress,BarProgressBuilder> {
        public BarProgressBuilder() {
            this.drawable = new BarProgress();
        }
        public BarProgressBuilder setBackgroundColor(@ColorInt int backgroundColor) {
            drawable.backgroundColor = backgroundColor;
            return this;
        }

        public BarProgressBuilder setProgressColor(@ColorInt int progressColor) {
            drawable.progressColor = progressColor;
            return this;
        }

        public BarProgressBuilder setBarHalfHeight(int barHalfHeight) {
            drawable.barHalfHeight = barHalfHeight;
            return this;
        }

        public BarProgressBuilder setBitmap(Bitmap bitmap) {
            drawable.bitmap = bitmap;
            return this;
        }

        public BarProgressBuilder setTextPosition(int textPosition) {
            drawable.textPosition = textPosition;
            return this;
        }
    }
}
