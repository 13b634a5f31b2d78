/*
 * Draws the theme's listDivider drawable between RecyclerView children and reserves the same space
 * in each item's offsets. In VERTICAL mode the divider sits under each child, and in HORIZONTAL
 * mode it sits to the child's right. The drawable is read once in the constructor and reused for
 * every child on every draw.
 */
package com.melvabex.pidou.module.red_convertible.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * A single entry, so the styled attribute is read at index 0 below.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private Drawable divider;
    private int orientation;
    private Context context;

    public ListDividerDecoration(Context context, int orientation) {
        this.context = context;
        // The TypedArray is recycled as soon as the drawable is read from it.
        TypedArray typedArray = context.obtainStyledAttributes(ATTRS);
        divider = typedArray.getDrawable(0);
        typedArray.recycle();
        // Goes through setOrientation so a bad value throws during construction.
        setOrientation(orientation);
    }


    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {  // 判断是否合法（手动传入的orientation合法性）
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        // onDraw and getItemOffsets must branch the same way, or the drawn line and the reserved
        // gap would land on different sides.
        if (orientation == VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    // 绘制横向 item 分割线
    public void drawVertical(Canvas canvas, RecyclerView parent) {
        // Both ends are inset by 15 dp through dip2px. For example, with zero padding, a 1080 px
        // width and a 45 px inset, the divider spans x 45 to 1035.
        int left = parent.getPaddingLeft()+UIUtil.dip2px(context, 15.0);
        int right = parent.getWidth() - parent.getPaddingRight()-UIUtil.dip2px(context, 15.0);
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            RecyclerView v = new RecyclerView(parent.getContext());
            android.support.v7.widget.RecyclerView.LayoutParams params =
                    (android.support.v7.widget.RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts just below the child's bottom margin and is as tall as the
            // drawable's intrinsic height, matching the bottom offset set in getItemOffsets.
            final int top = child.getBottom() + params.bottomMargin ;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    // 绘制纵向 item 分割线
    public void drawHorizontal(Canvas canvas, RecyclerView parent) {
        final int top = parent.getPaddingTop();//达到segmentation所处的Y坐标
        final int bottom = parent.getHeight() - parent.getPaddingBottom();//达到segmentation所处的Y坐标
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            android.support.v7.widget.RecyclerView.LayoutParams params =
                    (android.support.v7.widget.RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts just past the child's right margin and is as wide as the drawable's
            // intrinsic width, matching the right offset reserved for HORIZONTAL.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    // 设置item偏移位置（通过设置item的偏移位置来达到类似分割线的效果）
    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        // Only the bottom inset (VERTICAL) or the right inset (HORIZONTAL) is set, so the first
        // item gets no leading gap.
        if (orientation == VERTICAL) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

}
