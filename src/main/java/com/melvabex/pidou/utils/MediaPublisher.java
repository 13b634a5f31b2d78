/*
 * Publishes a comment with optional photos or videos in three stages: request an upload token from
 * the API, upload each media file in turn through QiniuUploader, then post the comment with the
 * upload results. startPublish stores its arguments in fields that the later asynchronous stages
 * read, so completion callbacks go to whichever listener the most recent startPublish stored.
 * UploadChain drives the sequence. Each successful upload advances it to the next index, and after
 * the last one it converts the responses into MediaReq objects for sendComment. A text-only
 * comment skips the token and upload stages.
 */
package com.melvabex.pidou.utils;

import com.melvabex.pidou.api.ApiClient;
import com.melvabex.pidou.api.request.MediaReq;
import com.melvabex.pidou.api.request.PublishCommentRequest;
import com.melvabex.pidou.api.response.QiNiuResponse;
import com.melvabex.pidou.bean.CameraPhoto;
import com.melvabex.pidou.bean.CommentsBean;
import com.melvabex.pidou.db.entity.UserInfo;
import com.melvabex.pidou.user.UserManager;

import common.model.StringPair;
import common.utils.CollectionUtils;
import common.utils.JsonUtils;
import common.utils.Logger;
import common.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *
 *发表带媒体文件的评论的工具类
 * */

public class MediaPublisher {

    private static final  String uploadToken= "YOUR_QINIU_UPLOAD_TOKEN";

    //用户输入的评论文字
    private String content;
    //评论的文章id
    private String articleId;

    /**
     * Sent as the first-level comment id. It is null for comments made through publishPhotos.
     */
    private String firstLevelCommentId;

    /**
     * publishPhotos reuses whatever value an earlier startPublish call left here, rather than
     * taking one as an argument.
     */
    private String parentCommentId;
    //评论的媒体图片
    private List<CameraPhoto> photos;
    /**
     * The upload chain reads this field, not a captured parameter, when forwarding events.
     */
    private PublishListener listener;

    /**
     * The per-photo start, progress and error callbacks carry the photo's index in the list.
     * onStart, onSuccess and onFailure report on the comment request itself.
     */
    public interface PublishListener {

        void onStart();

        void onSuccess(CommentsBean commentsBean);

        void onFailure(StringPair errorMsg);

        /**
         *
         * @param index 图片文件的index
         * @param photo 图片文件对象
         */
        void onPhotoStart(int index, CameraPhoto photo);

        void onPhotoError(int index, StringPair errorMsg);

        void onProgress(int index, double progress);
    }

    /**
     * 发表评论，一级评论id为空，父评论id使用当前保存的值
     */
    public void publishPhotos(String content, String articleId, List<CameraPhoto> photos, final PublishListener listener) {
        // firstLevelCommentId is passed as null and parentCommentId comes from the field, so it
        // stays null until startPublish has set it.
        startPublish(content, articleId,null,parentCommentId,photos,listener);
    }



    /**
     *
     * @param content
     * @param parentCommentId 被回复的父评论
     * @param articleId 文章id
     * @param photos 提交的图片
     * @param listener 提交结果监听
     */
    public void startPublish(String content, String articleId,String firstLevelCommentId, String parentCommentId, List<CameraPhoto> photos, final PublishListener listener) {
        this.content = content;
        this.articleId = articleId;
        this.firstLevelCommentId = firstLevelCommentId;
        this.parentCommentId = parentCommentId;
        this.photos = photos;
        this.listener = listener;
        // A null or empty list goes straight to the comment request. Because of this branch,
        // photos.get(0) in uploadPhotos always has an element.
        if (CollectionUtils.isEmpty(photos)) {
            //直接发表文本评论
            sendComment(articleId, content, firstLevelCommentId,parentCommentId,null, listener);
        } else {
            // Media details are dumped as JSON only when debug logging is on.
            if(Logger.isDebug) {
                Logger.debug("准备上传的媒体文件---begin");
                for (CameraPhoto photo : photos) {
                    Logger.debug("媒体文件:" + JsonUtils.toJson(photo));
                }
                Logger.debug("准备上传的媒体文件---end");
            }
            //先申请七牛云token
            fetchUploadToken(new TokenListener() {

                @Override
                public void onToken(String token) {
                    //获取到上传token之后，尝试上传图片
                    uploadPhotos(token);
                }

                @Override
                public void onTokenError(StringPair errorMsg) {
                    // A token failure goes straight to onFailure, and onStart is never called on
                    // this path because sendComment is not reached.
                    listener.onFailure(errorMsg);
                }
            });
        }
    }



    private interface TokenListener {
        void onToken(String token);

        void onTokenError(StringPair errorMsg);
    }

    /**
     * 到接口去申请七牛云上传的token
     * 如果申请上传token失败，立即回调失败
     *
     * @param listener
     */
    private void fetchUploadToken(final TokenListener listener) {
        // The token string returned by the application's API is handed to the listener unchanged.
        ApiClient.getInstance().request(ApiClient.getInstance().getApi().getUploadToken(), new ApiClient.ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                listener.onToken(result);
            }

            @Override
            public void onFailure(StringPair errorMsg) {
                listener.onTokenError(errorMsg);
            }
        });
    }

    /**
     * 开始上传所有照片，上传完成后提交评论
     *
     * @param uploadToken
     */
    private void uploadPhotos(String uploadToken) {
        // The CompleteListener forwards per-photo events to the stored PublishListener and posts
        // the comment once every file is uploaded.
        UploadChain listener = new UploadChain(photos, uploadToken, new CompleteListener() {
            @Override
            public void onAllUploaded(List<MediaReq> responses) {
                //所有文件都已上传完成
                sendComment(articleId, content, firstLevelCommentId,parentCommentId,responses, MediaPublisher.this.listener);
            }

            @Override
            public void onPhotoStart(final int index, CameraPhoto photo) {
                MediaPublisher.this.listener.onPhotoStart(index, photo);
            }

            @Override
            public void onProgress(final int index, double percent) {
                MediaPublisher.this.listener.onProgress(index, percent);
            }

            @Override
            public void onPhotoError(final int index, StringPair errorMsg) {
                MediaPublisher.this.listener.onPhotoError(index, errorMsg);
            }
        });
        // Only the first upload starts here. Each later one is started by
        // UploadChain.onPhotoUploaded, so files go up one at a time in list order.
        uploadPhoto(0, photos.get(0), uploadToken, listener);
    }

    /**
     * 取消所有正在上传的任务
     */
    public void cancelUpload(){
        // Sets the cancel flag on the shared uploader singleton, which affects every upload
        // running through it, not only this publisher's.
        QiniuUploader.getInstance().cancelUploads();
    }

    /**
     * 开始上传一个图片，上传完成后通过监听器链来继续上传下一个文件
     *
     * @param index       图片下标
     * @param photo       图片文件
     * @param uploadToken 上传令牌
     * @param listener    图片上传的监听器
     */
    private void uploadPhoto(final int index, CameraPhoto photo, String uploadToken, final ChainListener listener) {
        listener.onPhotoStart(index, photo);
        // The file is read from the photo's stored path. The callbacks below turn the uploader's
        // key-based events into index-based ones for the chain.
        QiniuUploader.getInstance().upload(new File(photo.getFilePath()), photo.getMimeType(), uploadToken, new QiniuUploader.UploadCallback() {
            @Override
            public void onProgress(String key, double percent) {
                listener.onProgress(index, percent);
            }

            @Override
            public void onSuccess(String key, com.qiniu.android.http.ResponseInfo info, JSONObject response) {
                listener.onPhotoUploaded(index, response);
            }

            @Override
            public void onFailure(String key, com.qiniu.android.http.ResponseInfo info, JSONObject response) {
                // On failure only onPhotoError fires and onPhotoUploaded is not called. The chain
                // therefore stops at this index, and onAllUploaded is never reached.
                listener.onPhotoError(index, new StringPair(info.error));
            }
        });
    }

    /**
     * Adds a per-upload completion hook to the shared progress events so the chain can start the
     * next file.
     */
    private interface ChainListener extends ProgressListener{
        /**
         * 图片上传完成后，回调该方法，由监听器继续上传链中的下一张图片
         * @param lastIndex 刚刚上传成功的图片下标
         * @param response 上传的响应结果
         */
        void onPhotoUploaded(int lastIndex, JSONObject response);
    }

    public interface CompleteListener extends ProgressListener {
        /**
         * 所有媒体文件上传后，回调响应信息给调用者
         *
         * @param responses 上传接口返回的响应信息
         */
        void onAllUploaded(List<MediaReq> responses);
    }

    /**
     * Per-file events shared by the chain and completion listeners; each carries the file's index.
     */
    private interface ProgressListener {
        void onPhotoStart(int index, CameraPhoto photo);

        void onProgress(int index, double progress);

        void onPhotoError(int index, StringPair errorMsg);
    }

    /**
     * 链条式遍历上传listener
     */
    protected class UploadChain implements ChainListener {
        private List<CameraPhoto> photoList;
        private String uploadToken;
        private CompleteListener callback;
        /**
         * Collects upload responses in arrival order. Because uploads run one at a time, this
         * matches photo order.
         */
        final JSONArray results;

        UploadChain(List<CameraPhoto> photoList, String uploadToken, CompleteListener callback) {
            this.photoList = photoList;
            this.uploadToken = uploadToken;
            this.callback = callback;
            this.results = new JSONArray();
        }

        @Override
        public void onPhotoStart(int index, CameraPhoto photo) {
            callback.onPhotoStart(index, photo);
        }

        @Override
        public void onProgress(int index, double percent) {
            callback.onProgress(index, percent);
        }

        @Override
        public void onPhotoUploaded(int lastIndex, JSONObject result) {
            results.put(result);
            lastIndex++;
            // With three photos, finishing index 0 makes lastIndex 1 and uploads photo 1.
            // Finishing index 2 makes lastIndex 3, which equals the size, so the results are
            // parsed and delivered.
            if (lastIndex == photoList.size()) {
                //全部上传完毕,回调callback
                List<MediaReq> responses = new ArrayList<>();
                Logger.debug("全部上传完毕:" + results.toString());
                for (int i = 0; i < results.length(); i++) {
                    MediaReq mediaReq = new MediaReq();
                    try {
                        QiNiuResponse qiNiuResponse = JsonUtils.fromJson(results.getJSONObject(i).toString(), QiNiuResponse.class);
                        // A response with imageInfo is treated as an image. One without it is
                        // treated as a video and read from the top-level width, height, size and
                        // duration fields.
                        QiNiuResponse.ImageInfo imageInfo = qiNiuResponse.getImageInfo();

                        mediaReq.setKey(qiNiuResponse.getKey());
                        if (imageInfo!=null) {
                            mediaReq.setFormat(qiNiuResponse.getImageInfo().getFormat());
                            mediaReq.setW(imageInfo.getWidth());
                            mediaReq.setH(imageInfo.getHeight());
                            mediaReq.setSize(imageInfo.getSize());
                        }else{
                            //视频
                            mediaReq.setFormat("video");
                            // The size arrives as a string, so a non-numeric value throws and
                            // lands in the catch below.
                            mediaReq.setSize(Long.parseLong(qiNiuResponse.getSize()));
                            mediaReq.setW(qiNiuResponse.getWidth());
                            mediaReq.setH(qiNiuResponse.getHeight());
                            mediaReq.setDisplayAspectRatio(qiNiuResponse.getDisplayAspectRatio());
                            if(!StringUtils.isEmpty(qiNiuResponse.getDuration())) {
                                // The duration is truncated by dropping everything after the first
                                // dot, so "12.75" becomes 12. An empty duration leaves it unset.
                                mediaReq.setDuration(Long.parseLong(qiNiuResponse.getDuration().split("\\.")[0]));
                            }
                        }
                        responses.add(mediaReq);
                    }catch (Exception e){
                        e.printStackTrace();
                        // A response that fails to parse is reported by index and left out of the
                        // list. onAllUploaded still runs with the remaining entries, so the list
                        // can be shorter than the photo list.
                        callback.onPhotoError(i,new StringPair(e.getMessage()));
                    }
                }
                callback.onAllUploaded(responses);
            } else {
                //上传下一个文件
                uploadPhoto(lastIndex, photoList.get(lastIndex), uploadToken, this);
            }
        }

        @Override
        public void onPhotoError(int index, StringPair errorMsg) {
            callback.onPhotoError(index, errorMsg);
        }
    }

    /**
     * 服务器提交评论
     *
     */
    private void sendComment(String articleId, String content, String firstLevelCommentId,String parentCommentId, List<MediaReq> responses, final PublishListener listener) {
        // onStart fires just before the comment request, including for text-only comments.
        listener.onStart();
        PublishCommentRequest request = new PublishCommentRequest();
        // loggedIn is captured here and reused in the response callback, so the anonymous fix-up
        // below depends on the login state at send time.
        final boolean loggedIn = UserManager.getInstance().isLoggedIn(); //提交到服务器的时候，再次判断用户是否已经登录
        request.setArticleId(articleId);
        // Without a login, the request carries no user id.
        if (loggedIn){
            request.setUserId(UserManager.getInstance().getUserInfo().getId());
        }
        request.setContent(content);
        request.setFirstLevelCommentId(firstLevelCommentId);
        request.setParentCommentId(parentCommentId);
        // This is null for a text-only comment.
        request.setMediaReqList(responses);
        okhttp3.RequestBody json = ApiClient.jsonBodyOf(request);
        ApiClient.getInstance().request(ApiClient.getInstance().getApi().publishComment(json), new ApiClient.ResultCallback<CommentsBean>() {
            @Override
            public void onSuccess(CommentsBean result) {
                // A logged-in user's comment is passed on as the server returned it. Otherwise the
                // result gets a locally built anonymous UserInfo before the listener sees it.
                if(loggedIn) {
                    listener.onSuccess(result);
                }else{
                    //未登录用户，手动设置匿名用户信息
                    UserInfo userInfo = new UserInfo();
                    userInfo.setId(Constants.unusedString);
                    userInfo.setHeadPic(null);
                    userInfo.setNickName("匿名用户");
                    result.setUserInfo(userInfo);
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailure(StringPair errorMsg) {
                listener.onFailure(errorMsg);
            }
        });
    }


}
