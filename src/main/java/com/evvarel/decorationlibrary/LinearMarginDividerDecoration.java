/*
 * Puts equal gaps of spacing pixels before the first item, between items and after the last item
 * of a LinearLayoutManager list, and paints the drawable into them. getItemOffsets gives every
 * item a leading gap (top or left), and the last item also gets a trailing one. onDraw paints a
 * band before and after each attached child. The optional inset shortens each band at both ends,
 * measured from the child's own bounds and margins.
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
 * 线性布局RecyclerView具有相同间距的Divider的ItemDecoration
 */
public class LinearMarginDividerDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;    //分隔线图片
    private int     spacing;        //间隔像素点大小
    /**
     * Stays 0 with the constructors that omit it.
     */
    private int     inset;        // inset的坐标

    public LinearMarginDividerDecoration(@NonNull Context context, int spacing, int dividerResId) {
        this.spacing = spacing;
        // Before API 21 the drawable is loaded unthemed; later versions resolve it through the
        // context's theme.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            divider = context.getResources().getDrawable(dividerResId);
        } else {
            divider = context.getResources().getDrawable(dividerResId, context.getTheme());
        }
    }

    public LinearMarginDividerDecoration(@NonNull Context context, int spacing, int inset, int dividerResId) {
        this.spacing = spacing;
        this.inset = inset;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            divider = context.getResources().getDrawable(dividerResId);
        } else {
            divider = context.getResources().getDrawable(dividerResId, context.getTheme());
        }
    }

    public LinearMarginDividerDecoration(int spacing, @NonNull Drawable divider) {
        this.spacing = spacing;
        this.divider = divider;
    }

    public LinearMarginDividerDecoration(int spacing, int inset, @NonNull Drawable divider) {
        this.spacing = spacing;
        this.inset = inset;
        this.divider = divider;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            // Orientation picks the drawing pass; other layout managers draw nothing.
            if (((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.VERTICAL) {
                drawVertical(c, parent, state);
            } else {
                drawHorizontal(c, parent, state);
            }
        }
    }

    private void drawHorizontal(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();

            // 左侧分割线
            int top = child.getTop() - layoutParams.topMargin + inset;
            int bottom = child.getBottom() + layoutParams.bottomMargin - inset;
            int left = child.getLeft() - layoutParams.leftMargin - spacing;
            int right = left + spacing;
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);

            //右侧分割线
            top = child.getTop() - layoutParams.topMargin + inset;
            bottom = child.getBottom() + layoutParams.bottomMargin - inset;
            // One child's trailing band covers the same gap as the next child's leading band. Only
            // the last child's trailing band lands in space that is otherwise unpainted, which is
            // the extra offset getItemOffsets reserves.
            left = child.getRight() + layoutParams.rightMargin;
            right = left + spacing;
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    private void drawVertical(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            //头部分割线
            int left = child.getLeft() - layoutParams.leftMargin + inset;
            int right = child.getRight() + layoutParams.rightMargin - inset;
            // The leading band fills the top gap reserved by getItemOffsets and ends at the
            // child's top margin.
            int bottom = child.getTop() - layoutParams.topMargin;
            int top = bottom - spacing;
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);

            //底部分割线
            left = child.getLeft() - layoutParams.leftMargin + inset;
            right = child.getRight() + layoutParams.rightMargin - inset;
            // The trailing band starts just below the bottom margin, matching the last item's
            // extra bottom offset.
            top = child.getBottom() + layoutParams.bottomMargin;
            bottom = top + spacing;
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemCount = parent.getAdapter().getItemCount();
        int adapterPosition = parent.getChildAdapterPosition(view);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            if (((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.VERTICAL) {
                // Every item reserves spacing above it, and the last also reserves spacing below,
                // so 3 items produce 4 equal gaps.
                if (adapterPosition + 1 == itemCount) {
                    outRect.set(0, spacing, 0, spacing);
                } else {
                    outRect.set(0, spacing, 0, 0);
                }
            } else {
                // Horizontal lists mirror this with left and right offsets.
                if (adapterPosition + 1 == itemCount) {
                    outRect.set(spacing, 0, spacing, 0);
                } else {
                    outRect.set(spacing, 0, 0, 0);
                }
            }

        }
    }
}
