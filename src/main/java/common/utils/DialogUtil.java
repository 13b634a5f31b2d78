/*
 * Builds MaterialDialog confirm, single-button and text-input dialogs. Every show method ends in
 * showDialog or showInputDialog, and both store the new dialog in one static field. Only the
 * latest dialog is held, so dismiss closes that one, and an earlier dialog that is still open can
 * no longer be reached from here.
 */
package common.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Confirm, single-button and input dialogs. The dialog last shown is kept for {@link #dismiss()}.
 */
public class DialogUtil {
    /**
     * Set by each show call and cleared by dismiss. When another dialog is shown, the old value is
     * overwritten without being closed.
     */
    private static MaterialDialog dialog;

    public static void showConfirmDialog(Context context, String content, String negative, String positive, DialogCallback callback) {
        showDialog(context, null, content, negative, positive, true, callback);
    }

    public static void showConfirmDialog(Context context, String title, String content, String negative, String positive, DialogCallback callback) {
        showDialog(context, title, content, negative, positive, true, callback);
    }

    /**
     * This overload shows a single button, not two; only the boolean in its signature tells it
     * apart from the two-button form.
     */
    public static void showConfirmDialog(Context context, String content, String button, boolean cancelable, DialogCallback callback) {
        showSingleButtonDialog(context, content, button, cancelable, callback);
    }

    public static void showSingleButtonDialog(Context context, String content, String button, boolean cancelable, DialogCallback callback) {
        // Passing null as the negative text leaves out the second button.
        showDialog(context, null, content, null, button, cancelable, callback);
    }

    /**
     * The positive button calls back; the negative one, when given, only closes.
     */
    public static void showDialog(Context context, String title, String content, String negative, String positive, boolean cancelable, final DialogCallback callback) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .content(content)
                .positiveText(positive)
                .cancelable(cancelable)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog d, @NonNull DialogAction which) {
                        // The callback is called without a check, so it must be non-null whenever
                        // the positive button can be pressed.
                        callback.onConfirm();
                    }
                });
        // The title and the negative button are added only when given, so null means no title and
        // no second button.
        if (title != null) {
            builder.title(title);
        }
        if (negative != null) {
            builder.negativeText(negative);
        }
        dialog = builder.show();
    }

    public static void showInputDialog(Context context, String title, String content, String hint, MaterialDialog.InputCallback callback) {
        dialog = new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .input(hint, null, callback)
                .show();
    }

    public static void dismiss() {
        if (dialog != null) {
            // Clearing the field makes a second dismiss call do nothing.
            dialog.dismiss();
            dialog = null;
        }
    }

    public interface DialogCallback {
        void onConfirm();
    }
}
