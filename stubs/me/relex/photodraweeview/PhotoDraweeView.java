// Stand-in for PhotoDraweeView (library not served): PhotoDraweeView.
package me.relex.photodraweeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Stand-in for PhotoDraweeView: a SimpleDraweeView whose image can be zoomed (pinch, 1x to 3x,
 * double tap toggles 1x/2x) and panned while zoomed, when the drawee matrix is enabled. A single
 * tap goes to the OnPhotoTapListener in either case.
 */
public class PhotoDraweeView extends SimpleDraweeView {
    private final Matrix matrix = new Matrix();
    private final float[] values = new float[9];
    private final RectF bounds = new RectF();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private OnPhotoTapListener tapListener;
    private boolean enableDraweeMatrix = true;

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = Math.max(1 / scale, Math.min(3 / scale, detector.getScaleFactor()));
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                fitBounds();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (enableDraweeMatrix && getScale() > 1) {
                    // Panning stops when the finger lifts; there is no fling, unlike
                    // PhotoDraweeView.
                    matrix.postTranslate(-dx, -dy);
                    fitBounds();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (enableDraweeMatrix) {
                    // Double tap only switches between 1x and 2x; PhotoDraweeView cycles through
                    // its minimum, medium and maximum scales (1, 1.75 and 3 by default).
                    float target = getScale() > 1 ? 1 : 2;
                    matrix.setScale(target, target, e.getX(), e.getY());
                    fitBounds();
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (tapListener != null) {
                    getHierarchy().getActualImageBounds(bounds);
                    matrix.mapRect(bounds);
                    tapListener.onPhotoTap(PhotoDraweeView.this, (e.getX() - bounds.left) / bounds.width(),
                            (e.getY() - bounds.top) / bounds.height());
                }
                return true;
            }
        });
    }

    private float getScale() {
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Keeps the zoomed view filled: no gap between an edge of the view and the content. */
    private void fitBounds() {
        bounds.set(0, 0, getWidth(), getHeight());
        matrix.mapRect(bounds);
        float dx = bounds.left > 0 ? -bounds.left : bounds.right < getWidth() ? getWidth() - bounds.right : 0;
        float dy = bounds.top > 0 ? -bounds.top : bounds.bottom < getHeight() ? getHeight() - bounds.bottom : 0;
        matrix.postTranslate(dx, dy);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (enableDraweeMatrix) {
            scaleDetector.onTouchEvent(event);
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(getScale() > 1 || event.getPointerCount() > 1);
            }
        }
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saved = canvas.save();
        if (enableDraweeMatrix) {
            canvas.concat(matrix);
        }
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        tapListener = listener;
    }

    public void setEnableDraweeMatrix(boolean enable) {
        enableDraweeMatrix = enable;
        if (!enable) {
            matrix.reset();
        }
        invalidate();
    }

    /** A new image of this size is shown: the zoom starts again from 1x. */
    public void update(int imageWidth, int imageHeight) {
        // The image size is ignored and only the zoom is reset, whereas PhotoDraweeView uses the
        // size to fit the image in the view.
        matrix.reset();
        invalidate();
    }

    public void setScale(float scale, boolean animate) {
        // The animate flag is ignored, so the scale is applied at once rather than animated.
        matrix.setScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        fitBounds();
    }
}
