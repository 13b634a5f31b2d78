/*
 * Shows short toasts from any thread. Every variant ends in show(Context, String), and the title
 * forms join the title and the detail with a colon.
 */
package common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts; the three-argument forms show a title with its detail.
 */
public class ToastUtils {

    /**
     * Callable from any thread (upload callbacks come on the uploader's threads); shows on the main one.
     */
    public static void show(final Context context, final String msg) {
        // Off the main thread, the call reposts itself to the main looper and returns; the
        // reposted call passes this check and shows the toast.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(context, msg);
                }
            });
            return;
        }
        // Using the application context means the toast does not depend on the screen that asked
        // for it.
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, String title, String detail) {
        // For example, ("Upload failed", "timeout") shows "Upload failed:timeout", with no space
        // after the colon.
        show(context, title + ":" + detail);
    }

    public static void showToast(Context context, String msg) {
        show(context, msg);
    }

    public static void showToast(Context context, String title, String detail) {
        show(context, title, detail);
    }

    public static void showDetail(Context context, String title, String detail) {
        show(context, title, detail);
    }

    public static void showError(Context context, String title, String detail) {
        show(context, title, detail);
    }

    public static void showWithDetail(Context context, String title, String detail) {
        show(context, title, detail);
    }
}
