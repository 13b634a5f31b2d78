// Stand-in for LargeImageView (library not served): LargeImageView.
package com.shizhefei.view.largeimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.shizhefei.view.largeimage.factory.FileBitmapDecoderFactory;

import java.io.IOException;

/**
 * Stand-in for shizhefei's LargeImageView, for long pictures: the image is fitted to the view's
 * width and scrolled (and flung) vertically; only a band of about two screens around the visible
 * part is decoded (through a BitmapRegionDecoder), so tall images fit in memory. A tap is a click.
 */
public class LargeImageView extends View {
    private final OverScroller scroller;
    private final GestureDetector detector;
    private final Rect band = new Rect();
    private final Rect dst = new Rect();
    private BitmapRegionDecoder decoder;
    private Bitmap bandBitmap;

    public LargeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        // Only vertical scrolling, flinging and taps are handled in this stub. The library's view
        // also zooms the image, which this stub does not.
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                scrollTo(0, Math.max(0, Math.min(maxScroll(), getScrollY() + (int) dy)));
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                scroller.fling(0, getScrollY(), 0, (int) -vy, 0, 0, 0, maxScroll());
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
    }

    public void setImage(FileBitmapDecoderFactory factory) {
        if (decoder != null) {
            decoder.recycle();
        }
        try {
            decoder = factory.made();
        } catch (IOException e) {
            decoder = null;
        }
        bandBitmap = null;
        scrollTo(0, 0);
        invalidate();
    }

    private float scale() {
        return decoder == null || getWidth() == 0 ? 0 : getWidth() / (float) decoder.getWidth();
    }

    private int maxScroll() {
        return decoder == null ? 0 : Math.max(0, (int) (decoder.getHeight() * scale()) - getHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float scale = scale();
        if (scale == 0) {
            return;
        }
        int imageHeight = decoder.getHeight();
        int top = (int) (getScrollY() / scale);
        int bottom = Math.min(imageHeight, (int) ((getScrollY() + getHeight()) / scale) + 1);
        if (bandBitmap == null || top < band.top || bottom > band.bottom) {
            int screen = bottom - top;
            band.set(0, Math.max(0, top - screen / 2), decoder.getWidth(), Math.min(imageHeight, bottom + screen / 2));
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inSampleSize = 1;
            while (options.inSampleSize * 2 * scale <= 1) {
                options.inSampleSize *= 2;
            }
            bandBitmap = decoder.decodeRegion(band, options);
        }
        int offset = Math.max(0, (getHeight() - (int) (imageHeight * scale)) / 2);
        dst.set(0, offset + (int) (band.top * scale), getWidth(), offset + (int) (band.bottom * scale));
        if (bandBitmap != null) {
            canvas.drawBitmap(bandBitmap, null, dst, null);
        }
    }
}
