/*
 * A comment-input dialog that hands its trimmed text to an OnSendListener. The constructor loads
 * the layout and wires a text watcher, which keeps hasText and the submit button's enabled state
 * in step, plus a click handler that either forwards the text or shows a toast. show() pins the
 * window to the bottom at full width, then attaches a keyboard listener that closes the dialog
 * when the soft keyboard hides. A listener must be set through setiOnSendListener before the
 * button is tapped with text.
 */
package com.melvabex.pidou.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.melvabex.pidou.R;
import com.melvabex.pidou.module.joke_detail.view.SoftKeyBoardListener;

import common.ui.adapter.TextWatcherAdapter;
import common.utils.ToastUtils;

public class CommentInputDialog {

    private Dialog dialog;
    private EditText commentInput;
    private OnSendListener listener;
    private ImageView submitButton;
    /**
     * True when the input holds any characters, spaces included; only updateSubmitState reads it.
     */
    private boolean hasText;

    public void dismissAndClear() {
        // Closes the dialog first, then empties the input so the next show starts blank.
        dismiss();
        if (null != commentInput) {
            commentInput.setText("");
        }
    }

    public void dismiss() {
        // The isShowing check makes repeat calls, such as from the keyboard-hidden callback, do
        // nothing once the dialog is closed.
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public EditText getCommentInput() {
        return commentInput;
    }

    @SuppressLint("WrongConstant")
    public CommentInputDialog(final Activity activity) {
        dialog = new Dialog(activity, R.style.inputDialog);
        dialog.setContentView(R.layout.danmu_comment_dialog);
        submitButton = (ImageView) dialog.findViewById(R.id.iv_submitComment);
        commentInput = (EditText) dialog.findViewById(R.id.comment);
        commentInput.addTextChangedListener(new TextWatcherAdapter() {

            @Override
            public void afterTextChanged(Editable editable) {
                // The check is on untrimmed text, so "  " enables the button, but onClick trims it
                // to "" and shows the empty-content toast instead of sending.
                hasText = !TextUtils.isEmpty(commentInput.getText().toString());
                updateSubmitState();
            }

        });

        // hasText starts false, so the button starts disabled until text is typed.
        updateSubmitState();

        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Leading and trailing spaces are stripped before both the empty check and the
                // listener call.
                String msg = commentInput.getText().toString().trim();
                if (!TextUtils.isEmpty(msg)) {

                    listener.onSend(msg);
                } else {
                    ToastUtils.show(activity.getApplicationContext(), "内容不能为空");
                }
            }
        });

    }

    @SuppressLint("WrongConstant")
    public void show(final Activity activity) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width fills the screen; height follows the content.
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        // Close the dialog once the soft keyboard is hidden
        SoftKeyBoardListener.attach(activity, new SoftKeyBoardListener.SoftKeyBoardChangeListener() {
            @Override
            public void onKeyBoardShown(int keyBoardHeight) {
                Log.e("keyBoardShow", "keyBoardShow: " + keyBoardHeight);
            }

            @Override
            public void onKeyBoardHidden(int keyBoardHeight) {
                // Only closes the dialog; the typed text stays unless dismissAndClear or clearText
                // is called.
                dismiss();
            }
        });
    }

    public void clearText() {
        if (null != commentInput) {
            // A null text clears the field just as "" does and fires the text watcher, which
            // disables the button.
            commentInput.setText(null);
        }
    }

    private void updateSubmitState() {
        if (null != submitButton) {
            submitButton.setEnabled(hasText);
        }
    }

    public void setHintText(String hintText) {
        if (null != commentInput) {
            commentInput.setHint(hintText);
        }
    }

    public void setiOnSendListener(OnSendListener listener) {
        // Replaces any earlier listener; the click handler calls whichever is set at tap time.
        this.listener = listener;
    }

    public OnSendListener getOnSendListener() {
        return listener;
    }

    public static interface OnSendListener {
        void onSend(String text);
    }

}
