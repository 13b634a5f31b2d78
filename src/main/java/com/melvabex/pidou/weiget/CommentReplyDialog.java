/*
 * Shows a bottom-anchored input dialog for writing either a top-level comment or a reply to an
 * existing comment. The constructor inflates the same layout as the plain comment popup and wires
 * the text, picture and submit handlers. showReply stores the reply target ids and the hint, then
 * calls show. On submit, the trimmed text goes to the comment listener when one is set, otherwise
 * to the reply listener together with the stored ids. The dialog closes itself when the soft
 * keyboard hides.
 */
package com.melvabex.pidou.weiget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.melvabex.pidou.R;
import com.melvabex.pidou.biz_weiget.PrePublishPhotoView;
import com.melvabex.pidou.module.joke_detail.view.SoftKeyBoardListener;
import common.ui.adapter.TextWatcherAdapter;

/**
 * 回复评论
 */
public class CommentReplyDialog {

    private Dialog dialog;
    private ImageView selectPicView;
    private PrePublishPhotoView photoView;
    private CommentSendListener sendListener;
    private ReplyListener replyListener;
    private EditText commentInput;
    /**
     * True when the input holds any character, spaces included.
     */
    private boolean hasContent;
    /**
     * Enables submit regardless of the text.
     */
    private boolean forceEnable;
    private ImageView submitView;
    private Context context;
    private PrePublishPhotoView.OnClickPhotoListener photoClickListener;
    private DismissCallback dismissCallback;

    /**
     * Reply target set by showReply. The ids persist until the next showReply, so a later plain
     * show still passes the previous ids to onReply.
     */
    private String articleId, firstLevelCommentId, parentCommentId;

    public CommentReplyDialog(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        // Makes init idempotent; it is only called from the constructor.
        if (dialog != null) {
            return;
        }
        dialog = new Dialog(context, R.style.inputDialog);
        dialog.setContentView(R.layout.comment_popupwindow);
        selectPicView = dialog.findViewById(R.id.iv_selectPic);
        photoView = dialog.findViewById(R.id.selectedPhotoView);
        commentInput = dialog.findViewById(R.id.comment);
        submitView = dialog.findViewById(R.id.tv_submitComment);

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on every close path: dismiss, dismissDelayed, back press, outside touch or
                // keyboard hidden.
                if (dismissCallback != null) {
                    dismissCallback.onDismiss();
                }
            }
        });

        selectPicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no null check, so setOnClickPhotoListener must be called before the
                // picture button can be tapped.
                photoClickListener.onPhotoChosen();
            }
        });

        commentInput.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only text counts as content, while both listeners below receive the
                // trimmed text.
                hasContent = !TextUtils.isEmpty(commentInput.getText().toString());
                updateSubmitState();
            }
        });
        // With both flags false, the button starts disabled.
        updateSubmitState();
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment listener takes priority: when both listeners are set, onReply is
                // never called. When neither is set, a tap does nothing.
                if (sendListener != null) {
                    sendListener.onSend(commentInput.getText().toString().trim());
                } else if (replyListener != null) {
                    replyListener.onReply(commentInput.getText().toString().trim(), articleId, firstLevelCommentId, parentCommentId);
                }
            }
        });
    }

    public void showReply(Activity activity, String articleId, String firstLevelCommentId, String parentCommentId, String replyTargetUserName) {
        this.articleId = articleId;
        this.firstLevelCommentId = firstLevelCommentId;
        this.parentCommentId = parentCommentId;
        // For example, a target name "abc" gives the hint "回复abc".
        commentInput.setHint("回复" + replyTargetUserName);
        show(activity);
    }

    public void show(Activity activity) {
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full width and content height, anchored to the bottom edge.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.BOTTOM);
        dialog.setCanceledOnTouchOutside(true);

        photoView.reloadPhotos();
        //设置键盘监听
        SoftKeyBoardListener.attach(activity, new SoftKeyBoardListener.SoftKeyBoardChangeListener() {
            @Override
            public void onKeyBoardShown(int height) {

            }

            @Override
            public void onKeyBoardHidden(int height) {
                dismiss();
            }
        });

        dialog.show();
    }

    public void dismiss() {
        // Makes dismiss a no-op once the dialog is closed, so repeated keyboard callbacks are
        // harmless.
        if (dialog == null || !dialog.isShowing()) {
            return;
        }

        dialog.dismiss();
    }

    public EditText getCommentInput() {
        return commentInput;
    }

    public void setForceEnable(boolean forceEnable) {
        this.forceEnable = forceEnable;
        updateSubmitState();
    }

    public boolean isForceEnable() {
        return forceEnable;
    }

    public void setHint(String hint) {
        if (commentInput != null) {
            commentInput.setHint(hint);
        }
    }

    public void setiOnSendCommentListener(CommentSendListener mSendListener) {
        this.sendListener = mSendListener;
    }

    public void setiOnSendReplyListener(ReplyListener listener) {
        this.replyListener = listener;
    }

    public void setOnClickPhotoListener(PrePublishPhotoView.OnClickPhotoListener listener) {
        photoClickListener = listener;
        photoView.setOnClickPhotoListener(listener);
    }

    private void updateSubmitState() {
        if (submitView == null) {
            return;
        }
        submitView.setEnabled(forceEnable || hasContent);
    }

    public void setOnDismissListener(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    public void clearInput() {
        if (commentInput != null) {
            // Clearing fires afterTextChanged, so hasContent becomes false and submit is disabled
            // unless forceEnable is set.
            commentInput.setText(null);
        }
    }

    public void dismissDelayed() {
        // The Handler binds to the calling thread's Looper, so this must be called from a thread
        // that has one.
        android.os.Handler handler = new android.os.Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, 200);
    }


    public interface CommentSendListener {
        void onSend(String commentInput);
    }

    public interface ReplyListener {
        void onReply(String commentInput, String articleId, String firstLevelCommentId, String parentCommentId);
    }

    public interface DismissCallback {
        void onDismiss();
    }
}
