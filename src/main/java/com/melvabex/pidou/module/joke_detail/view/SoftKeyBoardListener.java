/*
 * Reports the soft keyboard opening and closing for an activity by checking the height of the
 * window's visible frame on every global layout pass. A drop of more than 200 pixels counts as the
 * keyboard showing and a rise of more than 200 as it hiding, and each is reported with the size of
 * the change.
 */
package com.melvabex.pidou.module.joke_detail.view;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftKeyBoardListener {

    private View rootView;//activity的根视图
    private SoftKeyBoardChangeListener listener;
    /**
     * Visible frame height at the last reported change; zero means no layout pass has been seen
     * yet.
     */
    int displayHeight;


    public SoftKeyBoardListener(Activity activity) {
        //获取activity的根视图
        rootView = activity.getWindow().getDecorView();


        //监听视图树中全局布局发生改变或者视图树中的某个视图的可视状态发生改变
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //获取当前根视图在屏幕上显示的大小
                rootView.getWindowVisibleDisplayFrame(r);
                int height = r.height();
                // The first layout only records a baseline, so a keyboard already open at that
                // point counts as part of the normal height.
                if (displayHeight == 0) {
                    displayHeight = height;
                    return;
                }
                if (displayHeight == height) {
                    return;
                }

                // Changes of 200 or less leave the baseline unchanged, so later heights are still
                // measured against it. Example: baseline 1800 and frame 1000 report shown with 800
                // and set the baseline to 1000; a return to 1800 then reports hidden with 800.
                if (displayHeight - height > 200) {
                    //软键盘高度
                    if (listener != null) {
                        listener.onKeyBoardShown(displayHeight - height);
                    }
                    displayHeight = height;
                    return;
                }

                if (height - displayHeight > 200) {
                    //软键盘高度
                    if (listener != null) {
                        listener.onKeyBoardHidden(height - displayHeight);
                    }
                    displayHeight = height;
                    return;
                }


            }
        });
    }

    private void setOnSoftKeyBoardChangeListener(SoftKeyBoardChangeListener listener) {
        this.listener = listener;
    }

    public static void attach(Activity activity, SoftKeyBoardChangeListener listener) {
        new SoftKeyBoardListener(activity).setOnSoftKeyBoardChangeListener(listener);
    }

    public interface SoftKeyBoardChangeListener {
        void onKeyBoardShown(int keyBoardHeight);

        void onKeyBoardHidden(int keyBoardHeight);

    }
}
