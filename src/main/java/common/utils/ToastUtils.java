package common.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts; the three-argument forms show a title with its detail.
 */
public class ToastUtils {

    public static void show(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, String title, String detail) {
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
