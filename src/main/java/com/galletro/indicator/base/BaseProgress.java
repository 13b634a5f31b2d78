/*
 * Base Drawable for progress indicators driven by the drawable level: onLevelChange stores the
 * level as progress, and draw skips zero and 100 percent, otherwise calling the subclass's
 * drawProgress and then the text label. When it is attached to an ImageView, a level change stacks
 * the view's current image and this drawable in a LayerDrawable so progress draws on top.
 * Attaching also undoes such a stack left by another progress drawable. It can instead be given to
 * a Fresco drawee hierarchy as its progress bar image.
 */
package com.galletro.indicator.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseProgress extends Drawable {

    /**
     * Matches the top of the Drawable level range, so a level maps directly to progress.
     */
    protected long max = 10000;
    protected long progress;
    private Paint paint;
    private String text;
    private boolean showText;
    private int textColor;
    private int textSize;
    private Typeface typeface;
    private ImageView imageView;
    private int offsetX;
    private int offsetY;

    public BaseProgress() {
        // init is overridable and runs here, before any subclass field initializers.
        init();
    }

    public void init() {
        this.paint = new Paint();
        this.textSize = 20;
        this.textColor = 0xFFFFFFFF;
        this.showText = true;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public abstract void drawProgress(Canvas canvas);

    @Override
    public void draw(Canvas canvas) {
        // Hidden before any progress and once the integer percent reaches 100, e.g. 9999 of 10000
        // still draws (99) while 10000 does not.
        if(progress == 0 || (int) ((double) progress / max * 100) == 100)
            return;
        drawProgress(canvas);
        if (showText) {
            drawText(canvas);
        }
    }

    public void drawText(Canvas canvas) {
        Rect rect = getBounds();
        Paint.FontMetricsInt fontMetrics = this.paint.getFontMetricsInt();
        // e.g. bounds from 0 to 100 with font top -20 and bottom 5 give (100 - 5 - 20) / 2 + 20 =
        // 57.
        int baseline = rect.top + (rect.bottom - rect.top - fontMetrics.bottom
                + fontMetrics.top) / 2 - fontMetrics.top;
        // Custom text wins when set; otherwise the integer percent, e.g. 2550 of 10000 gives 25%.
        canvas.drawText(text == null ? (int) ((double) progress / max * 100) + "%" : text, rect.centerX() + offsetX,
                baseline + offsetY, this.paint);
    }
    @Override
    public int getOpacity() {
        return 0;
    }
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(@NonNull ColorFilter colorFilter) {
    }

    /**
     * Needs imageView set. With retainOriginal, the view's current drawable becomes the bottom
     * layer and this drawable the top one.
     */
    public void setLayered(boolean retainOriginal) {
        List<Drawable> list= new ArrayList<>();
        if(retainOriginal)
            list.add(imageView.getDrawable());
        list.add(this);
        LayerDrawable layerDrawable = new LayerDrawable(list.toArray(new Drawable[list.size()]));
        imageView.setImageDrawable(layerDrawable);
    }

    @Override
    protected boolean onLevelChange(int level) {
        if(imageView != null) {
            // An empty view gets a single layer; a view with its own image is layered once while
            // progress is below max, and that check uses the progress from before this level is
            // stored.
            if(imageView.getDrawable() == null)
                setLayered(false);
            else if(progress < max  && !imageView.getDrawable().getClass().equals(LayerDrawable.class))
                setLayered(true);
        }
        long lastPro = progress;
        progress = level;
        // Returning false for zero or unchanged progress signals that no redraw is needed;
        // otherwise invalidateSelf requests one.
        if (progress == 0 || lastPro == progress)
            return false;
        invalidateSelf();
        return true;
    }

    private void restoreImageDrawable(){
        if(imageView == null || imageView.getDrawable() == null || !imageView.getDrawable().getClass().equals(LayerDrawable.class))
            return;
        LayerDrawable layerDrawable = (LayerDrawable) imageView.getDrawable();
        // Only a two-layer stack topped by a different BaseProgress is undone: that drawable goes
        // back to level 0 and is detached, and the bottom layer returns to the view.
        if(layerDrawable.getNumberOfLayers() == 2 && layerDrawable.getDrawable(1) instanceof BaseProgress &&
                !layerDrawable.getDrawable(1).equals(this)) {
            ((BaseProgress)layerDrawable.getDrawable(1)).setLevel(0);
            ((BaseProgress)layerDrawable.getDrawable(1)).attachToImageView(null);
            imageView.setImageDrawable(layerDrawable.getDrawable(0));
        }
    }

    public void attachToHierarchy(@NonNull SimpleDraweeView draweeView){
        draweeView.getHierarchy().setProgressBarImage(this);
    }

    public void attachToImageView(ImageView mImageView) {
        // Replaces the view this drawable layers into; passing null detaches it.
        imageView = mImageView;
        restoreImageDrawable();
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        this.paint.setTextSize(textSize);
    }

    public void setTextColor(int textColor) {
        this.paint.setColor(textColor);
        this.textColor = textColor;
    }

    public void setTextColorRes(@ColorRes int colorRes, Context context) {
        this.paint.setColor(context.getResources().getColor(colorRes));
    }

    public void setShowText(boolean showText) {
        this.showText = showText;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        this.paint.setTypeface(typeface);
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public void setMax(long max) {
        this.max = max;
    }

    public Paint getPaint() {
        return paint;
    }
}
