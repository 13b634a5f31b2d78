/*
 * Leaves a gap of spacing pixels after every item of a LinearLayoutManager list except the last,
 * below the item in vertical lists and to its right in horizontal ones, and paints the drawable
 * into each gap. getItemOffsets and the draw methods both find the last item by adapter position,
 * so nothing follows it. The optional inset shortens each divider at both ends, measured from the
 * list's padding.
 */
package com.evvarel.decorationlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 为线性布局RecyclerView设置分隔线（间距）的ItemDecoration
 * <p>
 * 实现思路：以分隔线作为间距、为间距填充颜色（Drawable）
 * 除最后一个item外，在每个item的右侧（水平方向）或底部（垂直方向）空出间距
 */
public class LinearDividerDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;    //分隔线图片
    private int     spacing;        //间隔像素点大小
    /**
     * Stays 0 with the constructors that omit it; a positive value pulls both ends of each divider
     * inward by that many pixels.
     */
    private int     inset;        // inset的坐标

    public LinearDividerDecoration(@NonNull Context context, int spacing, int dividerResId) {
        this.spacing = spacing;
        // Before API 21 the drawable is loaded unthemed; later versions resolve it against the
        // context's theme.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            divider = context.getResources().getDrawable(dividerResId);
        } else {
            divider = context.getResources().getDrawable(dividerResId, context.getTheme());
        }
    }

    public LinearDividerDecoration(@NonNull Context context, int spacing, int inset, int dividerResId) {
        this.spacing = spacing;
        this.inset = inset;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            divider = context.getResources().getDrawable(dividerResId);
        } else {
            divider = context.getResources().getDrawable(dividerResId, context.getTheme());
        }
    }

    public LinearDividerDecoration(int spacing, @NonNull Drawable divider) {
        this.spacing = spacing;
        this.divider = divider;
    }

    public LinearDividerDecoration(int spacing, int inset, @NonNull Drawable divider) {
        this.spacing = spacing;
        this.inset = inset;
        this.divider = divider;
    }

    //-------------------- 画分隔线 --------------------
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            // Orientation decides which drawing pass runs; other layout managers get no dividers.
            if (((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.VERTICAL) {
                drawVertical(c, parent, state);
            } else {
                drawHorizontal(c, parent, state);
            }
        }

    }

    //--- 水平方向时，在每个item右侧绘制分隔线，上下从RecyclerView的内边距再缩进inset ---
    private void drawHorizontal(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // The divider's extent comes from the parent's padded height minus inset, and it is the
        // same for every child.
        int paddingTop = parent.getPaddingTop() + inset;
        int paddingBottom = parent.getHeight() - parent.getPaddingBottom() - inset;
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The last adapter item reserves no gap (see getItemOffsets), so it gets no divider.
            if (parent.getChildAdapterPosition(child) == parent.getAdapter().getItemCount() - 1) continue;
            // The bar starts right after the child's right margin, where the reserved gap begins.
            int left = child.getRight() + params.rightMargin;
            int right = left + spacing;
            divider.setBounds(left, paddingTop, right, paddingBottom);
            divider.draw(canvas);
        }
    }

    //--- 垂直方向时，在每个item底部绘制分隔线，左右从RecyclerView的内边距再缩进inset ---
    private void drawVertical(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int paddingLeft = parent.getPaddingLeft() + inset;
        int paddingRight = parent.getWidth() - parent.getPaddingRight() - inset;
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Same last-item rule as the horizontal pass.
            if (parent.getChildAdapterPosition(child) == parent.getAdapter().getItemCount() - 1) continue;
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + spacing;
            divider.setBounds(paddingLeft, top, paddingRight, bottom);
            divider.draw(canvas);
        }
    }

    //-------------------分隔线的大小测量 空出间距--------------------
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemCount = parent.getAdapter().getItemCount();
        // Turned 1-based so it can be compared with itemCount directly.
        int adapterPosition = parent.getChildAdapterPosition(view) + 1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // The last item returns before setting anything, so outRect stays as RecyclerView supplied
        // it.
        if (adapterPosition == itemCount) return;
        //--- 在底部（垂直方向）或右侧（水平方向）空出1倍间距 ---
        if (layoutManager instanceof LinearLayoutManager) {
            if (((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.VERTICAL) {
                outRect.set(0, 0, 0, spacing);
            } else {
                outRect.set(0, 0, spacing, 0);
            }
        }
    }
}
