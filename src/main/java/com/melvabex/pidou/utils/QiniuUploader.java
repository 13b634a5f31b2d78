/*
 * Singleton wrapper around the Qiniu UploadManager that uploads one file per call and reports
 * progress, success or failure through UploadCallback. The manager is built on the first upload. A
 * shared volatile cancel flag is polled by every running upload; cancelUploads sets it, and it is
 * reset only when an upload completes with a non-OK result.
 */
package com.melvabex.pidou.utils;

import java.io.File;

import org.json.JSONObject;

/**
 * 七牛云文件上传单例工具类
 *
 * */

public class QiniuUploader {
    private com.qiniu.android.storage.UploadManager uploadManager;
    private volatile boolean cancelled;
    private static volatile QiniuUploader instance;

    private QiniuUploader() {
    }

    public static QiniuUploader getInstance() {
        if (instance == null) {
            synchronized (QiniuUploader.class) {
                if (instance == null) {
                    instance = new QiniuUploader();
                }
            }
        }
        return instance;
    }


    public void upload(File file, String mimeType, String uploadToken, final UploadCallback callback) {
        if (this.uploadManager == null) {
            initUploadManager();
        }
        // No key is chosen here, since null is passed, and the token decides where the file goes.
        this.uploadManager.put(file, null, uploadToken, new com.qiniu.android.storage.UpCompletionHandler() {
            @Override
            public void complete(String key, com.qiniu.android.http.ResponseInfo info, JSONObject response) {
                if (info.isOK()) {
                    callback.onSuccess(key, info, response);
                } else {
                    callback.onFailure(key, info, response);
                    // Any non-OK completion clears the flag, so later uploads are not cancelled
                    // straight away.
                    resetCancelFlag();
                }
            }
        }, new com.qiniu.android.storage.UploadOptions(null, null, false, new com.qiniu.android.storage.UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                callback.onProgress(key, percent);
            }
        }, new com.qiniu.android.storage.UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                return cancelled;
            }
        }));
    }

    private void initUploadManager() {
        // 设置了 pidou.server 时上传到该服务器(http)，否则上传到七牛华北区
        String server = System.getProperty("pidou.server");
        com.qiniu.android.storage.Configuration config = new com.qiniu.android.storage.Configuration.Builder()
                .chunkSize(512 * 1024)
                .putThreshhold(1024 * 1024)
                .connectTimeout(10)
                .useHttps(server == null)
                .responseTimeout(60)
                .recorder((com.qiniu.android.storage.Recorder) null)
                .zone(server == null ? com.qiniu.android.common.FixedZone.zone1
                        : new com.qiniu.android.common.FixedZone(new String[]{java.net.URI.create(server).getAuthority()}))
                .build();
        this.uploadManager = new com.qiniu.android.storage.UploadManager(config);
    }

    /**
     * 设置取消上传标志位，上传失败时会重置取消标志位
     */
    public void cancelUploads() {
        this.cancelled = true;
    }

    private void resetCancelFlag() {
        this.cancelled = false;
    }

    public interface UploadCallback {
        void onProgress(String key, double percent);

        void onSuccess(String key, com.qiniu.android.http.ResponseInfo info, JSONObject response);

        void onFailure(String key, com.qiniu.android.http.ResponseInfo info, JSONObject response);
    }
}
