// Stand-in for MagicIndicator (library not served): CommonNavigator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MagicIndicator's CommonNavigator: a row of the adapter's title views with its
 * indicator drawn over them, in a horizontal scroller. In adjust mode the titles share the width
 * equally; otherwise they keep their own widths and, with pivot scroll on, the selected title is
 * scrolled to the middle. Pager events come in through MagicIndicator.
 */
public class CommonNavigator extends FrameLayout {
    private final HorizontalScrollView scroller;
    private final FrameLayout content;
    private final LinearLayout titleRow;
    private final List<View> titles = new ArrayList<>();
    private IPagerIndicator indicator;
    private boolean adjustMode;
    private boolean enablePivotScroll;
    private int current;

    public CommonNavigator(Context context) {
        super(context);
        scroller = new HorizontalScrollView(context);
        scroller.setHorizontalScrollBarEnabled(false);
        scroller.setFillViewport(true);
        content = new FrameLayout(context);
        titleRow = new LinearLayout(context);
        content.addView(titleRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scroller.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(scroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        titleRow.removeAllViews();
        titles.clear();
        if (indicator instanceof View) {
            content.removeView((View) indicator);
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View title = (View) adapter.getTitleView(getContext(), i);
            titles.add(title);
            // Adjust mode is read here, as the row is built, so setAdjustMode has to come before
            // setAdapter in this stub; the library builds the row only when the navigator is
            // attached to MagicIndicator.
            titleRow.addView(title, adjustMode ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        indicator = adapter.getIndicator(getContext());
        if (indicator != null) {
            // Hands the indicator the title views themselves, where the library gives it a list of
            // PositionData bounds.
            indicator.onPositionDataProvide(titles);
            if (indicator instanceof View) {
                content.addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }
        onPageSelected(Math.min(current, Math.max(count - 1, 0)));
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    public void setEnablePivotScroll(boolean enablePivotScroll) {
        this.enablePivotScroll = enablePivotScroll;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        onPageScrolled(current, 0, 0);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int count = titles.size();
        // leftToRight is always true here, whichever way the pager moves; the library works out
        // the direction from the scroll offsets.
        if (position >= 0 && position < count) {
            ((IPagerTitleView) titles.get(position)).onLeave(position, count, positionOffset, true);
        }
        if (position + 1 < count) {
            ((IPagerTitleView) titles.get(position + 1)).onEnter(position + 1, count, positionOffset, true);
        }
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    public void onPageSelected(int position) {
        current = position;
        int count = titles.size();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) titles.get(i);
            if (i == position) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
        if (enablePivotScroll && !adjustMode && position < count) {
            View title = titles.get(position);
            scroller.smoothScrollTo(title.getLeft() + title.getWidth() / 2 - scroller.getWidth() / 2, 0);
        }
        if (indicator != null) {
            indicator.onPageSelected(position);
        }
    }

    public void onPageScrollStateChanged(int state) {
        if (indicator != null) {
            indicator.onPageScrollStateChanged(state);
        }
    }
}
