package com.melvabex.pidou.weiget;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class ColorFlipPagerTitleView extends SimplePagerTitleView {

    private float changePercent = 0.5f;

    public ColorFlipPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void a(int index, int totalCount) {
    }

    @Override
    public void a(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // The text switches to b once enterPercent reaches changePercent (0.5 by default), and
        // stays a below it.
        if (enterPercent >= changePercent) {
            setTextColor(b);
        } else {
            setTextColor(a);
        }
    }

    @Override
    public void b(int index, int totalCount, float percent, boolean leftToRight) {
        // Mirrors entering. At or past the threshold the leaving title goes back to a, so the
        // colour flips at the same point in both directions.
        if (percent >= changePercent) {
            setTextColor(a);
        } else {
            setTextColor(b);
        }

    }

    @Override
    public void b(int index, int totalCount) {

    }


    public float getChangePercent() {
        return changePercent;
    }

    public void setChangePercent(float changePercent) {
        this.changePercent = changePercent;
    }
}
