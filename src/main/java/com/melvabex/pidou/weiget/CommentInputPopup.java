/*
 * Shows a bottom-anchored dialog with a comment field and a send icon, used to post a comment or
 * reply to a chosen user. Typing keeps the icon's enabled state in step with whether the field
 * holds any text, through canSubmit and updateSubmitEnabled. show() stores the reply target and
 * user, sets the hint and opens the dialog; tapping send trims the text and hands it, with the
 * stored target and user, to the OnSendListener. The send click calls the listener directly, so
 * setiOnSendListener has to run before the icon can be tapped. Hiding the soft keyboard closes the
 * dialog.
 */
package com.melvabex.pidou.weiget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.melvabex.pidou.R;
import com.melvabex.pidou.db.entity.UserInfo;
import com.melvabex.pidou.module.joke_detail.view.SoftKeyBoardListener;

import common.utils.ToastUtils;
import common.ui.adapter.TextWatcherAdapter;

/**
 * 用来处理快捷回复和发表评论
 *
 */

public class CommentInputPopup {

    private ImageView submitButton;
    private EditText commentEditText;
    private Dialog dialog;
    /**
     * Starts false, so the constructor's first updateSubmitEnabled call leaves the send icon
     * disabled until something is typed.
     */
    private boolean canSubmit;

    public interface OnSendListener {

        void onSend(String replyTargetId, String message, UserInfo currentUser);

    }

    /**
     * Set by show() and passed unchanged to onSend. Both stay null if the icon is tapped before
     * any show() call.
     */
    private String replyTargetId;
    private OnSendListener sendListener;
    private UserInfo replyUser;

    /**
     * Dismisses first and then empties the field. Emptying it fires afterTextChanged, which
     * disables the send icon again, so the next show() starts blank.
     */
    public void resetAndDismiss() {
        dismiss();
        if (commentEditText != null) {
            commentEditText.setText("");
        }
    }

    public void dismiss() {
        // The isShowing check makes a repeated dismiss, for example from the keyboard listener
        // after resetAndDismiss, do nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public EditText getCommentEditText() {
        return commentEditText;
    }

    @SuppressLint("WrongConstant")
    public CommentInputPopup(final Activity activity) {

        dialog = new Dialog(activity, R.style.inputDialog);
        dialog.setContentView(R.layout.comment_detail_popupwindow);

        submitButton = (ImageView) dialog.findViewById(R.id.iv_submitComment);
        commentEditText = (EditText) dialog.findViewById(R.id.comment);
        commentEditText.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // The check is on the untrimmed text, so "  " enables the icon. The click handler
                // then trims it to empty and shows the toast instead of sending.
                canSubmit = !TextUtils.isEmpty(commentEditText.getText().toString());
                updateSubmitEnabled();
            }
        });
        updateSubmitEnabled();//更新按钮的状态，决定是否可以点击

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means leading and trailing spaces never reach onSend; "  hi " is sent
                // as "hi".
                String content = commentEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    sendListener.onSend(replyTargetId, content, replyUser);
                } else {
                    ToastUtils.show(activity.getApplicationContext(),"内容不能为空");
                }

            }
        });
    }

    @SuppressLint("WrongConstant")
    public void show(Activity activity, final String replyTargetId, String replyUserName, UserInfo replyUser) {
        commentEditText.setHint("回复" + replyUserName);
        this.replyTargetId = replyTargetId;
        this.replyUser = replyUser;

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the panel spans the screen width and is
        // only as tall as its content.
        params.width = -1;
        params.height = -2;
        window.setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        // When the keyboard is hidden, for example by the back key, the dialog is dismissed but
        // the typed text is kept.
        SoftKeyBoardListener.attach(activity, new SoftKeyBoardListener.SoftKeyBoardChangeListener() {
            @Override
            public void onKeyBoardShown(int height) {
            }

            @Override
            public void onKeyBoardHidden(int height) {
                dismiss();
            }
        });
    }

    public void clearText() {
        if (commentEditText != null) {
            // Like resetAndDismiss, this triggers afterTextChanged, which turns the send icon off.
            commentEditText.setText(null);
        }
    }

    private void updateSubmitEnabled() {
        if (submitButton != null) {
            // The null check covers calls made before the constructor has looked up the icon.
            submitButton.setEnabled(canSubmit);
        }
    }


    public void setEditHint(String edithint) {
        if (commentEditText != null) {
            commentEditText.setHint(edithint);
        }
    }

    public void setiOnSendListener(OnSendListener sendListener) {
        this.sendListener = sendListener;
    }

    public OnSendListener getSendListener() {
        return sendListener;
    }
}
