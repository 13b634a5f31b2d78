/*
 * Draws a circular progress indicator as a Drawable: each frame first strokes a full circle
 * outline, then draws an arc or wedge whose sweep is progress over max, starting at the top and
 * running clockwise. RING style strokes both at the same radius, while FAN style outlines a
 * slightly larger circle and fills a pie wedge. One Paint serves both steps, so each step sets the
 * width, style, color and shader it needs. The nested builder writes straight into the drawable's
 * fields.
 */
package com.galletro.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;

import com.galletro.indicator.style.ArcStyle;
import com.galletro.indicator.style.GradientStyle;
import com.galletro.indicator.base.BaseBuilder;
import com.galletro.indicator.base.BaseProgress;

public class ArcProgress extends BaseProgress {

    /**
     * These fields get their values in init, which the base constructor calls before this class's
     * field initializers run, so giving any of them an initializer here would overwrite what init
     * set.
     */
    private Paint arcPaint;
    private int backgroundColor;
    private int frontColor;
    private float ringWidth;
    /**
     * RING draws a stroked arc, and FAN draws a filled wedge inside a thin outline circle.
     */
    private ArcStyle arcStyle = ArcStyle.RING;
    private int radius;
    private GradientStyle gradientStyle = GradientStyle.LINEAR;
    private int[] gradientColors;
    /**
     * How far outside radius the FAN outline sits, e.g. radius 50 and delta 5 put the outline at
     * 55.
     */
    private int fanRadiusDelta;
    private int fanStrokeWidth;

    @Override
    public void init() {
        super.init();

        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        // Both draw steps overwrite this width on every frame.
        arcPaint.setStrokeWidth(10);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        backgroundColor = 0xAA59C8CC;
        frontColor = 0xDDDDDDDD;
        ringWidth = 8;
        radius = 50;
        fanRadiusDelta = 5;
        fanStrokeWidth = 2;
    }

    /**
     * Each setter writes into the drawable created in the constructor and returns the builder for
     * chaining.
     */
    public static class ArcProgressBuilder extends BaseBuilder<ArcProgress,ArcProgressBuilder> {
        public ArcProgressBuilder() {
            drawable = new ArcProgress();
        }
        public ArcProgressBuilder setRingWidth(float ringWidth){
            drawable.ringWidth = ringWidth;
            return this;
        }
        public ArcProgressBuilder setRadius(int radius) {
            drawable.radius = radius;
            return this;
        }

        public ArcProgressBuilder setGradientStyle(GradientStyle gradientStyle) {
            drawable.gradientStyle = gradientStyle;
            return this;
        }
        public ArcProgressBuilder setBackgroundColor(@ColorInt int backgroundColor) {
            drawable.backgroundColor = backgroundColor;
            return this;
        }

        public ArcProgressBuilder setFrontColor(@ColorInt int frontColor) {
            drawable.frontColor = frontColor;
            return this;
        }

        /**
         * The color resource is resolved once, at build time, through the given Context.
         */
        public ArcProgressBuilder setFrontColorRes(@ColorRes int colorRes, Context context) {
            drawable.frontColor = context.getResources().getColor(colorRes);
            return this;
        }

        public ArcProgressBuilder setBackgroundColorRes(@ColorRes int colorRes, Context context) {
            drawable.backgroundColor = context.getResources().getColor(colorRes);
            return this;
        }

        public ArcProgressBuilder setArcStyle(ArcStyle arcStyle) {
            drawable.arcStyle = arcStyle;
            return this;
        }

        /**
         * When non-null, the sweep is painted with these colors as a gradient instead of
         * backgroundColor.
         */
        public ArcProgressBuilder setGradientColors(int[] gradientColors) {
            drawable.gradientColors = gradientColors;
            return this;
        }

        public ArcProgressBuilder setFanRadiusDelta(int fanRadiusDelta) {
            drawable.fanRadiusDelta = fanRadiusDelta;
            return this;
        }

        public ArcProgressBuilder setFanStrokeWidth(int fanStrokeWidth) {
            drawable.fanStrokeWidth = fanStrokeWidth;
            return this;
        }
    }

    @Override
    public void drawProgress(Canvas canvas) {
        // The outline goes first so the progress arc is painted on top of it.
        drawRing(canvas);
        drawSweep(canvas);
    }

    private void drawRing(Canvas canvas) {
        Rect rect = getBounds();
        int centerX = rect.left + rect.width() / 2;
        int centerY = rect.bottom - rect.height() / 2;// 中心位置的坐标
        arcPaint.setColor(frontColor);// 指定画笔颜色
        // RING outlines at radius with ringWidth; FAN draws a thin fanStrokeWidth border at radius
        // plus fanRadiusDelta around the wedge.
        arcPaint.setStrokeWidth(arcStyle == ArcStyle.RING ? ringWidth : fanStrokeWidth);
        arcPaint.setStyle(Paint.Style.STROKE);// 不填充
        // arcPaint is shared with drawSweep, which may have left a gradient shader from the previous
        // frame. Without this the outline would be drawn with that gradient.
        arcPaint.setShader(null);
        canvas.drawCircle(centerX, centerY, arcStyle == ArcStyle.RING ? radius : radius + fanRadiusDelta, arcPaint);// 画小圆圈
    }

    private void drawSweep(Canvas canvas) {
        // The style is reset on every draw because drawRing always leaves arcPaint in STROKE.
        arcPaint.setStyle(arcStyle == ArcStyle.RING ? Paint.Style.STROKE : Paint.Style.FILL);
        Rect rect = getBounds();
        int centerX = rect.left + rect.width() / 2;
        int centerY = rect.bottom - rect.height() / 2;// 中心位置的坐标
        // Bounding square of side 2 * radius around the center, used by drawArc.
        RectF oval = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        // Fraction of a full turn, e.g. progress 2500 of max 10000 gives 90 degrees.
        float sweep = (float) progress / max * 360;
        // The width only shows in RING style, since FAN fills the wedge.
        arcPaint.setStrokeWidth(ringWidth);// 指定画笔宽度
        if (gradientColors != null) {
            if (gradientStyle == GradientStyle.LINEAR) {
                // Vertical gradient from the top to the bottom of the circle, mirrored beyond
                // those ends.
                arcPaint.setShader(new LinearGradient(rect.centerX(), rect.centerY() - radius,
                        rect.centerX(), rect.centerY() + radius, gradientColors, null, Shader.TileMode.MIRROR));
            } else {
                // The sweep gradient spreads the colors around the center, starting at the
                // positive x axis.
                arcPaint.setShader(new SweepGradient(rect.centerX(), rect.centerY(), gradientColors, null));
            }
            // Opaque white keeps the paint's alpha from fading the shader.
            arcPaint.setColor(0xFFFFFFFF);
        } else {
            arcPaint.setColor(backgroundColor);
        }
        // 270 degrees is the top of the circle and the sweep runs clockwise; useCenter is true
        // only for FAN, which closes the arc into a wedge through the center.
        canvas.drawArc(oval, 270, sweep, arcStyle == ArcStyle.FAN, arcPaint); // 画圆弧，第二个参数是角度，第三个参数是长度
    }
}
