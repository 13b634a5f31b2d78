/*
 * Surrounds every cell of a GridLayoutManager list with equal gaps, outer edges included, and
 * paints a drawable into them. getItemOffsets gives edge cells a full spacing on their outer side
 * and splits the rest, so every column and every row gains the same total offset. onDraw paints a
 * band on all four sides of each attached child inside the room those offsets leave. Offsets cast
 * the layout manager directly, while drawing is skipped for other managers.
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

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    /**
     * Reused for every band; its bounds are reset before each draw.
     */
    private Drawable divider;

    public GridSpacingDecoration(@NonNull Context context, int spacing, int dividerResId) {
        this.spacing = spacing;
        // Before API 21 the drawable is loaded unthemed; later versions resolve theme attributes
        // through the context's theme.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            divider = context.getResources().getDrawable(dividerResId);
        } else {
            divider = context.getResources().getDrawable(dividerResId, context.getTheme());
        }
    }

    public GridSpacingDecoration(int spacing, @NonNull Drawable divider) {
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
     * 绘制每个item上下两侧的分隔线
     */
    private void drawHorizontalDividers(Canvas c, RecyclerView parent) {
        int count = parent.getChildCount();
        RecyclerView.LayoutParams params;

        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            params = (RecyclerView.LayoutParams) child.getLayoutParams();
            //头部分隔线
            int left = child.getLeft() - params.leftMargin - spacing;
            // Top and bottom bands reach one spacing past each side so they also fill the corner
            // squares.
            int right = child.getRight() + params.rightMargin + spacing;
            int bottom = child.getTop() + params.topMargin;
            int top = bottom - spacing;
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);

            //底部分隔线
            left = child.getLeft() - params.leftMargin - spacing;
            right = child.getRight() + params.rightMargin + spacing;
            top = child.getBottom() + params.bottomMargin;
            bottom = top + spacing;
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * 绘制每个item左右两侧的分隔线
     */
    private void drawVerticalDividers(Canvas c, RecyclerView parent) {
        int count = parent.getChildCount();
        RecyclerView.LayoutParams params;

        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            params = (RecyclerView.LayoutParams) child.getLayoutParams();
            //右侧分隔线
            int top = child.getTop() - params.topMargin;
            // Side bands run one spacing below the cell, so the lower corners are painted too.
            int bottom = child.getBottom() + params.bottomMargin + spacing;
            int left = child.getRight() + params.rightMargin;
            int right = left + spacing;
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);

            //左侧分隔线
            top = child.getTop() - params.topMargin;
            bottom = child.getBottom() + params.bottomMargin + spacing;
            left = child.getLeft() - params.leftMargin - spacing;
            right = left + spacing;
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemCount = parent.getAdapter().getItemCount();
        int spanCount = getSpanCount(parent);
        // Row count is the ceiling of itemCount / spanCount; for example, 7 items in 3 columns
        // give 3 rows.
        int rowCount = getRowCount(parent);

        //item position
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        int left, right, top, bottom;
        int largeSpacing = spacing;

        boolean isLessThanSpanCount = itemCount < spanCount;
        // With fewer items than columns, the spacing is split as if there were only that many
        // columns.
        int targetSpanCount = isLessThanSpanCount ? itemCount : spanCount;

        if (itemCount == 1) {
            left = spacing;
            right = spacing;
        } else if (childAdapterPosition % targetSpanCount == 0) {
            left = spacing;
            // With spacing 30 and 3 columns: column 0 gets 30 and 10, column 2 gets 10 and 30, and
            // the middle column, through the general formula, gets 20 and 20. Every column totals
            // 40, so cell widths match.
            right = (int) (largeSpacing * (((double) 1 / targetSpanCount)));
        } else if ((childAdapterPosition + 1) % targetSpanCount == 0) {
            left = (int) (largeSpacing * (((double) 1 / targetSpanCount)));
            right = spacing;
        } else {
            left = (int) (largeSpacing * ((targetSpanCount * 1.0) - (((childAdapterPosition + 1) * 1.0) % targetSpanCount - 1)) / targetSpanCount);
            right = (int) (largeSpacing * ((((childAdapterPosition + 1) * 1.0) % targetSpanCount) / targetSpanCount));
        }


        if (itemCount == 1) {
            top = spacing;
            bottom = spacing;
        } else if (childAdapterPosition + 1 <= spanCount) {
            top = spacing;
            bottom = (int) (largeSpacing * (((double) 1 / rowCount)));
        } else if (childAdapterPosition + 1 > (rowCount - 1) * spanCount) {
            top = (int) (largeSpacing * (((double) 1 / rowCount)));
            bottom = spacing;
        } else {
            // 1-based row number, found by ceiling division of the 1-based position.
            int row = (childAdapterPosition + 1) / spanCount + ((childAdapterPosition + 1) % spanCount == 0 ? 0 : 1);

            // With 9 items, 3 columns (3 rows) and spacing 30: row 1 gets top 30 and bottom 10,
            // row 2 gets 20 and 20, and row 3 gets 10 and 30. Every row totals 40.
            top = (int) (largeSpacing * (((rowCount * 1.0) - row + 1) / rowCount));
            bottom = (int) (largeSpacing * (row * 1.0 / rowCount));
        }
        //使用统一的间距
        outRect.set(left, top, right, bottom);
    }

    /**
     * 获取总列数
     */
    private int getSpanCount(RecyclerView parent) {
        // Requires a GridLayoutManager; with any other layout manager this cast throws
        // ClassCastException.
        return ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
    }

    /**
     * 获取最大行数
     */
    private int getRowCount(RecyclerView parent) {
        int spanCount = getSpanCount(parent);
        int itemCount = parent.getAdapter().getItemCount();
        return itemCount / spanCount + (itemCount % spanCount == 0 ? 0 : 1);
    }
}
