package common.utils;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * One loading dialog for the app: show replaces the one showing, dismiss closes it from anywhere.
 */
public class LoadingUtil {
    private static ProgressDialog dialog;

    public static void show(Activity activity) {
        show(activity, "加载中...");
    }

    public static void show(Activity activity, String msg) {
        dismiss();
        dialog = ProgressDialog.show(activity, null, msg);
    }

    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public static void hide() {
        dismiss();
    }
}
