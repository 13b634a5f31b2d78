/*
 * Chooses the navigator's adjust mode from how much room the titles leave on screen, then hands
 * the adapter to CommonNavigator.
 */
package com.melvabex.pidou.weiget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.TextView;

import common.utils.DensityUtil;
import common.utils.ScreenUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class FixedCommonNavigator extends CommonNavigator{
    private final int defaultCount = 10;
    private final int defaultSpacing = 2;

    public FixedCommonNavigator(Context context) {
        super(context);
    }

    @Override
    public void setAdapter(net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter adapter) {
        int count = adapter.getCount();
        float width = 0;

        // Sum the text widths of all titles to decide whether they fit the screen evenly
        for (int i = 0; i < count; i++) {
            // Every title view is created here only to be measured, and it must be a TextView or
            // the cast throws.
            TextView textView = (TextView) adapter.getTitleView(getContext(), i);
            Paint paint = textView.getPaint();
            Rect rect = new Rect();
            String str = textView.getText().toString();
            paint.getTextBounds(str, 0, str.length(), rect);

            width = width + rect.width();
        }

        // Adjust mode turns on only when each equal slot, minus the average title width, still
        // leaves at least twice 10dp plus 4px. Example: a 1080px screen, 4 titles totalling 240px
        // and 10dp = 30px gives 270 - 60 = 210, which is at least 64, so adjust mode is on. Zero
        // titles turns it off and avoids dividing by zero.
        if (count == 0 || (ScreenUtils.getScreenWidth(getContext()) / count - width / count) < (DensityUtil.dip2px
                (getContext(), 10)) * 2 + 4) {
            this.setAdjustMode(false);
        } else {
            this.setAdjustMode(true);
        }

        super.setAdapter(adapter);
    }
}
