package com.melvabex.pidou.utils;

import java.io.File;

import org.json.JSONObject;

/**
 * 七牛云文件上传单例工具类
 *
 * */

public class QiniuUploader {
    private com.qiniu.android.e.k uploadManager;
    private boolean cancelled;
    private static QiniuUploader instance;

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
        // The upload manager is created on the first upload and reused afterwards.
        if (this.uploadManager == null) {
            initUploadManager();
        }
        this.uploadManager.a(file, null, uploadToken, new com.qiniu.android.e.h() {
            @Override
            public void a(String key, com.qiniu.android.d.i info, JSONObject response) {
                if (info.b()) {
                    callback.onSuccess(key, info, response);
                } else {
                    callback.onFailure(key, info, response);
                    // The cancel flag is cleared after a failed upload, so uploads started later
                    // are not cancelled by an earlier cancelUploads call.
                    resetCancelFlag();
                }
            }
        }, new com.qiniu.android.e.l(null, null, false, new com.qiniu.android.e.i() {
            @Override
            public void a(String key, double percent) {
                callback.onProgress(key, percent);
            }
        }, new com.qiniu.android.e.g() {
            @Override
            public boolean a() {
                // Returns the current cancel flag. It stays true until a failed upload clears it.
                return cancelled;
            }
        }));
    }

    private void initUploadManager() {
        com.qiniu.android.e.a_2 config = new com.qiniu.android.e.a_2.a_3()
                .a(512 * 1024)
                .b(1024 * 1024)
                .c(10)
                .a(true)
                .d(60)
                .a((com.qiniu.android.e.e) null)
                .a(com.qiniu.android.c.c_2.b)
                .a();
        this.uploadManager = new com.qiniu.android.e.k(config);
    }

    /**
     * 设置取消上传标志位，上传失败时会重置取消标志位
     */
    public void cancelUploads() {
        // Applies to uploads already running as well as to later ones, until it is reset.
        this.cancelled = true;
    }

    private void resetCancelFlag() {
        this.cancelled = false;
    }

    public interface UploadCallback {
        void onProgress(String key, double percent);

        void onSuccess(String key, com.qiniu.android.d.i info, JSONObject response);

        void onFailure(String key, com.qiniu.android.d.i info, JSONObject response);
    }
}
