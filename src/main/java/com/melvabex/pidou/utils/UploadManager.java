/*
 * Runs the comment-posting flow. It takes the photos currently held by SavedPhotoSelection, hands
 * them with the comment text to a lazily created MediaPublisher, and drives an UploadDialog from
 * the publisher's events. Each photo reports start, progress and error, and the comment itself
 * reports start, success or failure; only success and failure reach the caller's UploadCallback.
 * Cancelling the dialog asks the same publisher to cancel, so one manager shares one publisher
 * across uploads.
 */
package com.melvabex.pidou.utils;

import android.app.Activity;
import android.os.CountDownTimer;

import com.melvabex.pidou.bean.CameraPhoto;
import com.melvabex.pidou.bean.CommentsBean;
import com.melvabex.pidou.module.select_photo.selection.SavedPhotoSelection;
import com.melvabex.pidou.weiget.UploadDialog;

import common.model.StringPair;
import common.utils.Logger;
import common.utils.StringUtils;
import common.utils.ToastUtils;

import java.util.List;

// 处理上传文件时的流程和一些上传是的逻辑，对外提供upload后的回掉
public class UploadManager {
    private MediaPublisher uploader;
    private final long delayMillis = 500L;

    /**
     * 上传评论后的回调
     */
    public interface UploadCallback {
        void onCommentSuccess(CommentsBean commentsBean);
        void onCommentFailure(StringPair error);
    }

    public UploadManager() {
    }

    /**
     * 上传评论
     * @param callback 获取评论情况
     */
    public void upload(Activity activity, String articleId, String content, UploadCallback callback) {
        // Posts a plain comment with no first-level comment or parent ids; it still sends any
        // photos held in the selection.
        uploadMedia(activity, articleId, content,null,null, callback);
    }

    /**
     * 上传已选媒体并发评论
     * @param callback 获取评论情况
     */
    public void uploadMedia(final Activity activity, final String articleId, final String content,final String firstLevelCommentId ,final String parentId,  final UploadCallback callback) {
        final UploadDialog dialog = new UploadDialog(activity);
        final List<CameraPhoto> photos = SavedPhotoSelection.getInstance().getPhotos();
        // Counted once before publishing, so every progress title uses this total; e.g. index 0 of
        // 3 shows 1/3.
        final int photoCount = photos.size();
        if (uploader == null)  {
            uploader = new MediaPublisher();
        }
        uploader.startPublish(content, articleId,firstLevelCommentId,parentId, photos, new MediaPublisher.PublishListener() {

            @Override
            public void onPhotoStart(final int index, final CameraPhoto photo) {
                String mediaType = "图片";
                // A mime type containing "video" labels the item as video; an empty mime type
                // stays labelled as an image.
                if (!StringUtils.isEmpty(photo.getMimeType()) && photo.getMimeType().contains("video")) {
                    mediaType = "视频";
                }
                if (Logger.isDebug) {
                    Logger.log("正在上传 " + mediaType + (index + 1) + "/" + photoCount + ",mimeType:" + photo.getMimeType() + ",文件路径:" + photo.getFilePath());
                }
                dialog.setUploadTitle("正在上传 " + mediaType + (index + 1) + "/" + photoCount);
                dialog.setUploadProgress(0);
            }

            @Override
            public void onProgress(int index, double percent) {
                Logger.log("第" + index + "个媒体上传进度:" + percent);
                // Treated as a fraction: 0.42 becomes 42.
                dialog.setUploadProgress((int) (percent * 100));
            }

            @Override
            public void onPhotoError(int index, StringPair error) {
                // A photo error closes the dialog and only shows a toast; the UploadCallback is
                // not called, and in debug builds messages containing "cancel" are not toasted.
                dialog.dismiss();
                CameraPhoto photo = photos.get(index);
                String mediaType = "图片";
                if (!StringUtils.isEmpty(photo.getMimeType()) && photo.getMimeType().contains("video")) {
                    mediaType = "视频";
                }

                if (Logger.isDebug) {
                    Logger.log("第" + (index + 1) + "张" + mediaType + "上传失败:" + error.getFirst());
                    if (!StringUtils.isEmpty(error.getFirst()) && !error.getFirst().contains("cancel"))
                        ToastUtils.show(activity.getApplicationContext(), "第" + (index + 1) + "张" + mediaType + "上传失败:" + error.getFirst());
                }else {
                    ToastUtils.show(activity.getApplicationContext(), "上传失败");
                }
            }

            @Override
            public void onStart() {
                dialog.setUploadProgress(0);
                dialog.setUploadTitle("正在发评论");
                // The dialog may already be open from the show at the end of uploadMedia, so it is
                // shown only when hidden.
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }

            @Override
            public void onSuccess(final CommentsBean commentsBean) {
                // 用500毫秒把进度条走满，然后回调
                new CountDownTimer(delayMillis, 10L) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Ticks every 10 ms; at 200 ms left, the bar shows (500 - 200) / 500 * 100
                        // = 60.
                        dialog.setUploadProgress((int) ((delayMillis - millisUntilFinished) / (float) delayMillis * 100f));
                    }

                    @Override
                    public void onFinish() {
                        dialog.dismiss();
                        callback.onCommentSuccess(commentsBean);
                    }
                }.start();
            }

            @Override
            public void onFailure(StringPair error) {
                dialog.dismiss();
                callback.onCommentFailure(error);
            }

        });
        // Attached after startPublish returns, and it acts on the shared uploader field, so a
        // cancel stops whichever publish that uploader is running.
        dialog.setOnCancelListener(new UploadDialog.UploadCancelListener() {


            @Override
            public void onCancel() {
                // Cancelling stops the publisher before closing the dialog and telling the user.
                uploader.cancelUpload();
                dialog.dismiss();
                ToastUtils.show(activity.getApplicationContext(),"取消上传");
            }
        });
        dialog.show();
    }
}
