/*
 * Linear layout that, when built from XML, inflates the comment layout into itself and keeps the
 * context and the inflated view.
 */
package com.melvabex.pidou.biz_weiget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.melvabex.pidou.R;

/**
 * 评论布局的逻辑控制类
 */

public class CommentView extends LinearLayout {

    private Context context;
    private View view;

    public CommentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Passing this as the root attaches the layout's views as children of this view, and the
        // returned view is this layout itself.
        view = LayoutInflater.from(context).inflate(R.layout.layout_comment_4_comment_detail,this);
    }

    public void clear() {
    }
}
