// Stand-in for jaeger StatusBarUtil (library not served): StatusBarUtil.
package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Stand-in for jaeger's StatusBarUtil, on the framework's window API (API 21+; light mode 23+).
 */
public class StatusBarUtil {
    /** View tag key (outside app and framework ids) marking a view already moved down. */
    private static final int TAG_OFFSET = -123;

    /** Colours the status bar with color darkened by alpha (0 = the colour itself, 255 = black). */
    public static void setColor(Activity activity, int color, int alpha) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        float keep = 1 - alpha / 255f;
        window.setStatusBarColor(Color.rgb((int) (Color.red(color) * keep), (int) (Color.green(color) * keep),
                (int) (Color.blue(color) * keep)));
        setFlag(activity, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE, false);
    }

    /** Lets the content draw under a transparent status bar; needOffsetView moves down by its height. */
    public static void setTransparentForImageView(Activity activity, View needOffsetView) {
        setTranslucentForImageView(activity, 0, needOffsetView);
    }

    /** As setTransparentForImageView, with a black status bar of the given alpha over the content. */
    public static void setTranslucentForImageViewInFragment(Activity activity, int alpha, View needOffsetView) {
        setTranslucentForImageView(activity, alpha, needOffsetView);
    }

    private static void setTranslucentForImageView(Activity activity, int alpha, View needOffsetView) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.argb(alpha, 0, 0, 0));
        setFlag(activity, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE, true);
        if (needOffsetView != null && needOffsetView.getTag(TAG_OFFSET) == null) {
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) needOffsetView.getLayoutParams();
            lp.topMargin += height;
            needOffsetView.setLayoutParams(lp);
            needOffsetView.setTag(TAG_OFFSET, true);
        }
    }

    /** Dark status bar icons, for light status bar colours. */
    public static void setLightMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= 23) {
            setFlag(activity, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, true);
        }
    }

    /** Light status bar icons, for dark status bar colours. */
    public static void setDarkMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= 23) {
            setFlag(activity, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, false);
        }
    }

    private static void setFlag(Activity activity, int flags, boolean on) {
        View decor = activity.getWindow().getDecorView();
        int old = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(on ? old | flags : old & ~flags);
    }
}
