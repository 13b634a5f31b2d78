// Stand-in for ShadowViewHelper (served 1.0.1 lacks setShadowSide): ShadowViewDrawable.
package com.wangjie.shadowviewhelper;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for ShadowViewHelper's ShadowViewDrawable: a rounded rectangle of the given colour, set
 * in by the shadow radius on each shadowed side, casting the shadow there (needs a software layer).
 */
public class ShadowViewDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final ShadowProperty property;
    private final float rx, ry;

    public ShadowViewDrawable(ShadowProperty property, int color, float rx, float ry) {
        this.property = property;
        this.rx = rx;
        this.ry = ry;
        paint.setColor(color);
        paint.setShadowLayer(property.shadowRadius, 0, 0, property.shadowColor);
    }

    @Override
    protected void onBoundsChange(Rect b) {
        float r = property.shadowRadius;
        int side = property.shadowSide;
        rect.set(b.left + ((side & 0x0001) != 0 ? r : 0), b.top + ((side & 0x0100) != 0 ? r : 0),
                b.right - ((side & 0x0010) != 0 ? r : 0), b.bottom - ((side & 0x1000) != 0 ? r : 0));
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(rect, rx, ry, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
