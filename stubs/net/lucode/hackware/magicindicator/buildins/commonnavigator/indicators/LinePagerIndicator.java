// Stand-in for MagicIndicator (library not served): LinePagerIndicator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for MagicIndicator's LinePagerIndicator: a rounded line under the selected title that
 * slides to the next one as the pager scrolls (its start edge eased by the start interpolator, its
 * end edge by the end interpolator). Width by mode: the title's width (MODE_MATCH_EDGE), its text
 * width (MODE_WRAP_CONTENT) or lineWidth (MODE_EXACTLY), centred on the title.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF line = new RectF();
    private int mode;
    private float lineHeight, lineWidth, roundRadius, yOffset;
    private Interpolator startInterpolator = new LinearInterpolator();
    private Interpolator endInterpolator = new LinearInterpolator();
    private List<Integer> colors;
    private List<View> titles = Collections.emptyList();

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
        lineWidth = 10 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (titles.isEmpty()) {
            return;
        }
        View cur = titles.get(Math.min(Math.max(position, 0), titles.size() - 1));
        View next = titles.get(Math.min(Math.max(position + 1, 0), titles.size() - 1));
        float curLeft = left(cur), curRight = curLeft + width(cur);
        float nextLeft = left(next), nextRight = nextLeft + width(next);
        float bottom = getHeight() - yOffset;
        line.set(curLeft + (nextLeft - curLeft) * startInterpolator.getInterpolation(positionOffset), bottom - lineHeight,
                curRight + (nextRight - curRight) * endInterpolator.getInterpolation(positionOffset), bottom);
        if (colors != null && !colors.isEmpty()) {
            // Uses the colour for this position as it is, with no blending; the library fades from
            // this title's colour to the next title's colour by the scroll fraction.
            paint.setColor(colors.get(Math.abs(position) % colors.size()));
        }
        invalidate();
    }

    private float width(View title) {
        if (mode == MODE_EXACTLY) {
            return lineWidth;
        }
        if (mode == MODE_WRAP_CONTENT && title instanceof android.widget.TextView) {
            android.widget.TextView t = (android.widget.TextView) title;
            return t.getPaint().measureText(t.getText().toString());
        }
        return title.getWidth();
    }

    private float left(View title) {
        return title.getLeft() + (title.getWidth() - width(title)) / 2;
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<View> titleViews) {
        titles = titleViews;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(line, roundRadius, roundRadius, paint);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        this.startInterpolator = startInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        this.endInterpolator = endInterpolator;
    }

    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
    }
}
