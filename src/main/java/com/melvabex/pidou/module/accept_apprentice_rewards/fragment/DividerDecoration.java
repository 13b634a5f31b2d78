/*
 * Draws a drawable as a horizontal divider under each visible RecyclerView child, and reserves
 * matching space below every item.
 */
package com.melvabex.pidou.module.accept_apprentice_rewards.fragment;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerDecoration extends RecyclerView.ItemDecoration {
    private Drawable divider;

    public DividerDecoration(Drawable divider) {
        this.divider = divider;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        Rect rect = new Rect();
        rect.left = parent.getPaddingLeft();
        // The divider spans the parent's width between its left and right padding.
        rect.right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            // Each divider starts at the child's bottom edge and is as tall as the drawable's
            // intrinsic height.
            int top = view.getBottom();
            rect.top = top;
            rect.bottom = rect.top + this.divider.getIntrinsicHeight();
            this.divider.setBounds(rect);
            this.divider.draw(c);
        }

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // This bottom inset is the gap that onDraw paints, so both use the same intrinsic height.
        // Changing one without the other makes the divider overlap the next item or leaves an
        // unpainted strip.
        outRect.bottom += this.divider.getIntrinsicHeight();
    }


}
