/*
 * Adds spacing between the cells of a GridLayoutManager list so all columns keep the same width,
 * and paints a drawable into the gaps. getItemOffsets splits each cell's side gaps by its column
 * and gives no bottom gap to the last row. onDraw fills each cell's right gap, except for the last
 * cell in a row, and fills the bottom gap of each cell outside the last row, using
 * GridPositionUtils on 1-based child indexes.
 */
package com.evvarel.decorationlibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格布局GridLayoutManager具有相同间距的Divider的ItemDecoration<p>
 */
public class GridDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * One drawable is reused for every gap, and its bounds are reset before each draw.
     */
    private Drawable divider;    //分隔线图片
    /**
     * Gap size in pixels, which is also the thickness of every painted bar.
     */
    private int     spacing;        //间隔像素点大小

    /**
     * @param dividerResId 传入drawable resource id
     */
    public GridDividerDecoration(@NonNull Context context, int spacing, int dividerResId) {
        this.spacing = spacing;
        // Before API 21 the drawable is loaded without a theme; from Lollipop on, the two-argument
        // overload resolves the drawable's theme attributes against the context's theme.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            this.divider = context.getResources().getDrawable(dividerResId);
        } else {
            this.divider = context.getResources().getDrawable(dividerResId, context.getTheme());
        }
    }

    /**
     * @param divider 传入Drawable对象
     */
    public GridDividerDecoration(int spacing, @NonNull Drawable divider) {
        this.spacing = spacing;
        this.divider = divider;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            drawHorizontalDividers(c, parent);
            drawVerticalDividers(c, parent);
        }
    }

    /**
     * 绘制每个item底部的分隔线（不包含最后一行），除每一行最后一个外，分隔线向右延伸一个间距
     */
    private void drawHorizontalDividers(Canvas c, RecyclerView parent) {
        int count = parent.getChildCount();
        RecyclerView.LayoutParams params;
        int spanCount = getSpanCount(parent);

        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - params.leftMargin;
            int right = child.getRight() + params.rightMargin;
            // The bar is extended one spacing to the right to cover the corner where this cell's
            // bottom gap meets its right gap, so the grid lines join.
            int rightPlusSpacing = child.getRight() + params.rightMargin + spacing;
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + spacing;
            // Indexes are 1-based among the attached children, and count is the attached child
            // count. With 7 children in 3 columns, only index 7 counts as last row and gets no
            // bar. Indexes 3 and 6 end their rows, so their bars stop at the cell edge.
            if (GridPositionUtils.isInLastRow(i + 1, spanCount, count)) {
                //如果是最后一行
                continue;
            } else if (GridPositionUtils.isLineStart(i + 1, spanCount, count)) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            } else {
                divider.setBounds(left, top, rightPlusSpacing, bottom);
                divider.draw(c);
            }
        }
    }

    /**
     * 绘制每个item右侧的分隔线（不包含每一行最后一个）
     */
    private void drawVerticalDividers(Canvas c, RecyclerView parent) {
        int count = parent.getChildCount();
        RecyclerView.LayoutParams params;
        int spanCount = getSpanCount(parent);

        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getTop() - params.topMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            int left = child.getRight() + params.rightMargin;
            int right = left + spacing;

            // Skips a cell whose 1-based index is a multiple of the row width, because the last
            // cell of a row has no right gap.
            if (GridPositionUtils.isLineStart(i + 1, spanCount, count)) {
                continue;
            }
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemCount = parent.getAdapter().getItemCount();
        int spanCount = getSpanCount(parent);
        int position = parent.getChildAdapterPosition(view);//item position
        int left, right, top, bottom;
        int largeSpacing = spacing;
        top = 0;
        bottom = spacing;

        boolean isLessThanSpanCount = itemCount < spanCount;
        // With fewer items than columns, the items are spaced as if the grid had only that many
        // columns.
        int targetSpanCount = isLessThanSpanCount ? itemCount : spanCount;

        if (itemCount == 1) {
            left = 0;
            right = 0;
        } else if (position % targetSpanCount == 0) {
            // Each cell gets spacing*(n-1)/n of side offset in total, so columns stay equal. With
            // spacing 30 and 3 columns: position 0 gets left 0 and right 20, position 1 gets 10
            // and 10, and position 2 gets 20 and 0.
            right = (int) (largeSpacing * (((targetSpanCount * 1.0) - 1) / targetSpanCount));
            left = 0;
        } else if ((position + 1) % targetSpanCount == 0) {
            left = (int) (largeSpacing * (((targetSpanCount * 1.0) - 1) / targetSpanCount));
            right = 0;
        } else {
            left = (int) (largeSpacing * ((((position + 1) % targetSpanCount) * 1.0 - 1) / targetSpanCount));
            right = (int) (largeSpacing * (((targetSpanCount * 1.0) - ((position + 1) % targetSpanCount)) / targetSpanCount));
        }

        //最后一行不设置底部间距
        if (itemCount == 1 || itemCount <= spanCount) {
            bottom = 0;
        } else if (itemCount % spanCount == 0 && ((position + 1) > (itemCount - spanCount))) {
            bottom = 0;
        } else if (itemCount % spanCount != 0 && ((position + 1) > (itemCount - itemCount % spanCount))) {
            bottom = 0;
        }

        //使用统一的间距
        outRect.set(left, top, right, bottom);
    }

    /**
     * 获取总列数，不是网格布局时返回-1
     */
    private int getSpanCount(RecyclerView parent) {
        // Returns -1 for any layout manager that is not a GridLayoutManager.
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }
}
