/*
 * Static helpers for the app's business logic: login gating that opens LoginActivity, invite and
 * share content (emoji-seeded invite text, QR invite bitmaps, cover bitmaps read from the Fresco
 * disk cache), saving images and GIFs to external storage and the media store, sorting jokes and
 * MIME types into the TYPE_ constants, and reading or writing flags through SpUtils preferences.
 * Saving first tries to copy the file from Fresco's main disk cache and fetches from the network
 * only when that copy is not made, through either Fresco's encoded-image pipeline or
 * FileDownloader. Results come back through EventListener: onNotify carries the saved path and
 * onUpdate carries a CallbackError. The only static field that changes is screenWidth, which is
 * filled lazily.
 */
package com.melvabex.pidou.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferInputStream;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.umeng.message.entity.UMessage;
import com.melvabex.pidou.R;
import com.melvabex.pidou.api.response.ConfigResponse;
import com.melvabex.pidou.bean.BrowseJokePhoto;
import com.melvabex.pidou.bean.CameraPhoto;
import com.melvabex.pidou.bean.DataAllBean;
import com.melvabex.pidou.bean.MediaDTO;
import com.melvabex.pidou.db.entity.Config;
import com.melvabex.pidou.db.entity.NotificationMsg;
import com.melvabex.pidou.db.entity.UserInfo;
import com.melvabex.pidou.module.accept_apprentice_rewards.QrCodeGenerator;
import com.melvabex.pidou.module.login.view.LoginActivity;
import com.melvabex.pidou.module.select_photo.selection.PhotoSelection;
import com.melvabex.pidou.push.entity.MI_HuaWeiChannel;
import com.melvabex.pidou.errorreport.ErrorReporter;
import com.melvabex.pidou.user.UserManager;

import common.base.EventListener;
import common.error.CallbackError;
import common.utils.DensityUtil;
import common.util.ImageUtils;
import common.utils.JsonUtils;
import common.utils.Logger;
import common.utils.ScreenUtils;
import common.utils.SpUtils;
import common.utils.DateUtils;
import common.utils.FileUriUtils;
import common.utils.StringUtils;
import common.utils.CollectionUtils;
import common.utils.FileUtil;
import common.util.ValueUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

/**
 * des: 项目业务相关
 */


public class BizUtils {

    /**
     * 单图类型
     */
    public static final int TYPE_IMAGE = 1;
    /**
     * GIF类型
     */
    public static final int TYPE_GIF = 2;
    /**
     * 长图
     */
    public static final int TYPE_LONG_PIC = 3;


    /**
     * 多图类型
     */
    public static final int TYPE_MULTI_PIC = 4;

    /**
     * 空图
     */
    public static final int TYPE_EMPTY = 5;
    /**
     * 视频
     */
    public static final int TYPE_VIDEO = 6;

    public static final int FLAG_ONE = 1;

    public static final int FLAG_TWO = 2;

    public static final int FLAG_THREE = 3;

    public static final int FLAG_FOUR = 4;

    private static final String TAG = "BizUtils";

    /**
     * Screen width in pixels, cached by getAdaptiveHeight on its first call; zero means it has not
     * been measured yet.
     */
    private static int screenWidth;

    /**
     * 产生 50-100的随机数字
     */
    public static int randomInt50To100() {
        // nextInt(51) yields 0 to 50, so adding 50 gives 50 to 100 inclusive.
        return new Random().nextInt(51) + 50;
    }

    /**
     * 产生0-100 的整数
     */
    public static int randomPercent(){
        // Math.random() lies in [0, 1), so x lies in [0, 100) and the int cast at the end yields 0
        // to 99.
        double x = Math.random() * 100;
        // A draw of exactly 0 gets one redraw, but any value below 1 still truncates to 0.
        x = (x == 0) ? (Math.random() * 100) : x;
        return (int) x;
    }

    public static int randomInt50To100Alt() {
        // Same range as randomInt50To100: 50 to 100 inclusive.
        return new Random().nextInt(51) + 50;
    }

    public static int randomIntInRange(int min, int max) {
        // When min <= max, temp lies in [min, max), so the cast yields min to max-1; for example
        // min 3 and max 7 give 3 to 6. When min > max, temp falls in (max, min], the first check
        // raises it to min, the second check sees min above max and sets min again, so every call
        // returns min.
        double temp = min + Math.random() * (max - min);
        if (temp < min) {
            temp = min;
        }
        if (temp > max) {
            temp = min;
        }
        return (int) temp;
    }



    /**
     * 如果没有登录, 重定向到登录界面
     * @return 已经登录返回true
     */
    public static boolean checkLoginOrRedirect(Activity activity) {
        // Starts LoginActivity without finishing the caller and returns false, so callers must
        // stop their own action on a false result.
        if (!UserManager.getInstance().isLoggedIn()) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            return false;
        } else {
            return true;
        }
    }

    /**
     * 如果没有登录, 重定向到登录界面
     * @return 已经登录返回true
     */
    public static boolean checkLoginForTask(Activity activity) {
        if (!UserManager.getInstance().isLoggedIn()) {
            Intent intent = new Intent(activity, LoginActivity.class);
            // The is_from_task_enter extra is the only difference from checkLoginOrRedirect.
            intent.putExtra("is_from_task_enter", true);
            activity.startActivity(intent);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns one entry per media item, in list order, with null URLs added as they are.
     */
    public static ArrayList<String> extractWebpUrls(List<MediaDTO> mediaDTOs) {
        ArrayList<String> urls = new ArrayList<>();
        for (MediaDTO mediaDTO : mediaDTOs) {
            urls.add(mediaDTO.getWebpUrl());
        }
        return urls;
    }


    /**
     * 判断当前文件是否可用
     */
    public static boolean isFileDownloadUsable(String url, String path) {
        // getStatus reports FileDownloader's state for this URL and target path. Only the
        // in-flight states below (pending, started, connected, progress, retry) return true, so a
        // completed, paused or failed download returns false.
        byte status = FileDownloader.getImpl().getStatus(url, path);
        Log.i(TAG, String.valueOf(status));
        if (status == FileDownloadStatus.pending
                || status == FileDownloadStatus.started
                || status == FileDownloadStatus.connected
                || status == FileDownloadStatus.progress
                || status == FileDownloadStatus.retry) {
            return true;
        }
        return false;
    }

    /**
     * 加载头像
     */
    public static void loadAvatar(SimpleDraweeView draweeView, String avatarUrl) {
        // Null and empty URLs both fall back to the bundled default avatar, given as a resource
        // URI so the same drawee call handles both cases.
        if (!TextUtils.isEmpty(avatarUrl)) {
            draweeView.setImageURI(avatarUrl);
        } else {
            draweeView.setImageURI(FileUriUtils.buildResourceUri("", R.drawable.default_account_avatar));
        }
    }



    public static String buildInviteWxContent(Context context) {
        String content;
        // Picks one invite sentence at random from the invite_wx_friend_content array.
        String[] temps = context.getResources().getStringArray(R.array.invite_wx_friend_content);
        content = temps[StringUtils.randomIndex(0, temps.length - 1)];

        // Seven emojis are drawn independently from the emoji array, so the same emoji can appear
        // more than once.
        String[] contentEmoji = new String[7];
        String[] emojis = context.getResources().getStringArray(R.array.invite_wx_friend_emoji);
        for (int i = 0; i < contentEmoji.length; i++) {
            contentEmoji[i] = emojis[StringUtils.randomIndex(0, emojis.length - 1)];
        }

        // TreeMap keeps insertion positions sorted in ascending order, and the offset loop below
        // depends on that order.
        Map<Integer, String> indexedContentEmoji = new TreeMap<>();
        int emojiIndex;
        int contentSize = content.length();
        for (String emoji : contentEmoji) {
            // A position equal to contentSize means appending at the end. On a collision the loop
            // steps forward and wraps from contentSize back to 0 until it reaches a free key, so
            // every emoji ends up with its own position.
            emojiIndex = StringUtils.randomIndex(0, contentSize);
            System.out.println("index=" + emojiIndex);
            while (indexedContentEmoji.containsKey(emojiIndex)) {
                if (emojiIndex >= contentSize) {
                    emojiIndex = 0;
                } else {
                    emojiIndex++;
                }
            }
            indexedContentEmoji.put(emojiIndex, emoji);
        }
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(content);
        // Positions refer to the original text, so each insert is shifted by the length already
        // inserted before it. For example, two emojis of length 2 at keys 3 and 5 go in at 3 and
        // 7.
        int offset = 0;
        for (Map.Entry<Integer, String> entry : indexedContentEmoji.entrySet()) {
            Integer key = entry.getKey();
            String value = entry.getValue();
            stringBuffer.insert(key + offset, value);
            offset += value.length();
        }

        String randomContent = stringBuffer.toString();
        Logger.info("去朋友圈邀请的文案:" + randomContent);
        return randomContent;

    }


    /**
     * 创建分享邀请图, 并返回
     */
    public static Bitmap createInviteQrBitmap(Context context, String inviteCode) {
        // Inflated without a parent, so the view is never attached to a window and exists only to
        // be drawn into the returned bitmap.
        View shareView = LayoutInflater.from(context).inflate(R.layout.share_invite, null);

        ImageView qrView = (ImageView) shareView.findViewById(R.id.iv_QR_code);

        // The QR code is generated square, using the invite_QR_size dimension for both width and
        // height.
        int widthQr = context.getResources().getDimensionPixelSize(R.dimen.invite_QR_size);
        Bitmap qrBitmap = QrCodeGenerator.createQrBitmap(inviteCode, widthQr, widthQr);

        // A 5 dp corner radius, converted to pixels for the current screen density.
        float radius = DensityUtil.dp2px(context, 5);
        Bitmap bitmap = ImageUtils.roundCorners(qrBitmap, radius);

        qrView.setImageBitmap(bitmap);


        return ImageUtils.viewToBitmap(shareView);
    }

    private static void loadHeadPicInto(Context context, ImageView imageView) {
        UserInfo info = UserManager.getInstance().getUserInfo();
        String headPic = info.getHeadPic();
        if (TextUtils.isEmpty(headPic)) {
            imageView.setImageResource(R.drawable.default_account_avatar);
            return;
        }

        // Decodes through Fresco's pipeline instead of a drawee so that a plain ImageView can
        // receive the Bitmap. A null bitmap and a failed request both fall back to the default
        // avatar.
        Uri uri = FileUriUtils.buildUri(context, headPic);
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setProgressiveRenderingEnabled(true)
                .build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(request, context);

        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                } else {
                    imageView.setImageResource(R.drawable.default_account_avatar);
                }
            }

            @Override
            protected void onFailureImpl(DataSource dataSource) {
                imageView.setImageResource(R.drawable.default_account_avatar);
            }
        }, CallerThreadExecutor.getInstance());
    }

    public static BrowseJokePhoto buildBrowsePhoto(DataAllBean bean) {
        BrowseJokePhoto browseJokePhoto = new BrowseJokePhoto();
        browseJokePhoto.setJokeId(bean.getId());
        browseJokePhoto.setMediaDTOList(bean.getMediaDTOList());
        return browseJokePhoto;
    }

    public static BrowseJokePhoto buildBrowsePhotoWithCopiedList(DataAllBean bean) {
        BrowseJokePhoto browsePhoto = new BrowseJokePhoto();
        browsePhoto.setJokeId(bean.getId());
        ArrayList<MediaDTO> mediaDTOs = new ArrayList<>();
        // Builds a fresh ArrayList holding the same elements. buildBrowsePhoto, by contrast,
        // passes the bean's own list object to the setter.
        mediaDTOs.addAll(bean.getMediaDTOList());
        browsePhoto.setMediaDTOList(mediaDTOs);
        return browsePhoto;
    }

    public static BrowseJokePhoto buildBrowsePhotoFromList(String jokeId, List<MediaDTO> mediaDTOList) {
        BrowseJokePhoto browseJokePhoto = new BrowseJokePhoto();
        browseJokePhoto.setJokeId(jokeId);
        browseJokePhoto.setMediaDTOList(mediaDTOList);
        return browseJokePhoto;
    }

    /**
     * Leaves the joke id unset, so the result carries only the media list.
     */
    public static BrowseJokePhoto buildBrowsePhotoFromMedia(List<MediaDTO> mediaUrls) {
        BrowseJokePhoto browseJokePhoto = new BrowseJokePhoto();
        browseJokePhoto.setMediaDTOList(mediaUrls);
        return browseJokePhoto;
    }


    public static void saveMediaToAlbum(final Activity activity, MediaDTO mediaDTO, boolean isGif, final EventListener listener) {
        String imageUrl;
        // For GIFs the original URL is preferred when present; otherwise the WebP URL serves as
        // both the cache key and the fetch URL.
        if (isGif && !TextUtils.isEmpty(mediaDTO.getOriginalUrl())) {
            imageUrl = mediaDTO.getOriginalUrl();
        } else {
            imageUrl = mediaDTO.getWebpUrl();
        }

        // A cache hit copies the cached file with a .jpg suffix whatever its format, reports
        // through the listener, and ends the method here.
        if (saveCachedFileToAlbum(activity, imageUrl, "jpg", listener)) {
            return;
        }
        // On a cache miss the URL is chosen again. For GIFs the original URL is used even when it
        // is empty, and the empty check below turns that case into an error callback.
        if (isGif) {
            imageUrl = mediaDTO.getOriginalUrl();
        } else {
            imageUrl = mediaDTO.getWebpUrl();
        }

        if (StringUtils.isEmpty(imageUrl)) {
            listener.onUpdate(new CallbackError(""));
            return;
        }

        ImagePipeline imagePipeline = Fresco.getImagePipelineFactory().getImagePipeline();
        // fetchEncodedImage returns the undecoded bytes, so they are written to disk without
        // re-encoding.
        DataSource<CloseableReference<PooledByteBuffer>> dataSource = imagePipeline.fetchEncodedImage(ImageRequest.fromUri(Uri.parse(imageUrl)), activity);
        dataSource.subscribe(new BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
            @Override
            protected void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                // Only a finished data source is written; an intermediate result reports an error
                // instead.
                if (!dataSource.isFinished()) {
                    listener.onUpdate(new CallbackError(""));
                    return;
                }
                CloseableReference<PooledByteBuffer> imageReference = dataSource.getResult();
                if (imageReference != null) {
                    PooledByteBuffer pooledByteBuffer = imageReference.get();
                    InputStream is = new PooledByteBufferInputStream(pooledByteBuffer);
                    FileOutputStream fos = null;
                    try {
                        // Copies the bytes in 2 KB chunks into a timestamped .jpg under the
                        // external root. It then asks the media scanner to index the file before
                        // reporting the path.
                        byte[] buffer = new byte[2048];
                        int len;
                        File photoFile = createMediaFile("jpg");
                        fos = new FileOutputStream(photoFile.getAbsolutePath());
                        while ((len = is.read(buffer)) != -1) {
                            fos.write(buffer, 0, len);
                        }
                        ImageUtils.scanMediaFile(activity, photoFile.getAbsolutePath());
                        listener.onNotify(photoFile.getAbsolutePath());
                    } catch (Exception e) {
                        e.printStackTrace();
                        listener.onUpdate(new CallbackError(""));
                    } finally {
                        // The pooled buffer reference is released whether or not the copy
                        // succeeded, and the output stream is closed separately after it.
                        CloseableReference.closeSafely(imageReference);
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                listener.onUpdate(new CallbackError(""));
            }
        }, CallerThreadExecutor.getInstance());
    }

    public static void saveGifToAlbum(final Context context, String gifUrl,final EventListener listener) {
        if (saveCachedFileToAlbum(context, gifUrl, "gif", listener)) {
            return;
        }

        // Initializes FileDownloader with the context before a download task is created.
        FileDownloader.setup(context);
        BaseDownloadTask baseDownloadTask = FileDownloader.getImpl().create(gifUrl);
        // The target is a timestamped .gif under the external root, and this path is fixed before
        // the download starts.
        baseDownloadTask.setPath(createMediaFile("gif").toString());
        baseDownloadTask.setListener(new FileDownloadSampleListener() {
            @Override
            protected void completed(BaseDownloadTask task) {
                // A media-scan failure is logged and reported but still counts as success: the
                // listener receives the path either way.
                try {
                    ImageUtils.scanMediaFile(context, task.getPath());
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.error(e.getMessage());
                    ErrorReporter.reportException(context, "", e);
                }
                listener.onNotify(task.getPath());
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable ex) {
                // Download errors pass the throwable's message into the CallbackError.
                listener.onUpdate(new CallbackError(ex.getMessage()));
            }
        }).start();
    }

    /**
     * 获取已经缓存的文件
     */
    public static File getCachedFile(String url) {
        // Looks up Fresco's main disk cache with a SimpleCacheKey built from the raw URL. It
        // returns the file only when the file still exists on disk, so null means there is no
        // usable cache entry.
        ImagePipelineFactory pipelineFactory = Fresco.getImagePipelineFactory();
        FileBinaryResource resource = (FileBinaryResource) pipelineFactory.getMainFileCache().getResource(new SimpleCacheKey(url));

        if (resource != null) {
            File file = resource.getFile();
            if (file != null && file.exists()) {
                return file;
            }
        }
        return null;
    }

    /**
     * Returns true only when the request has been handled (the file copied and the listener
     * notified); false tells the caller to fetch from the network. It performs the same cache
     * lookup as getCachedFile.
     */
    private static boolean saveCachedFileToAlbum(Context context, String imageUrl, String suffix, EventListener listener) {
        ImagePipelineFactory pipelineFactory = Fresco.getImagePipelineFactory();
        FileBinaryResource resource = (FileBinaryResource) pipelineFactory.getMainFileCache().getResource(new SimpleCacheKey(imageUrl));

        if (resource != null) {
            File file = resource.getFile();
            if (file == null || !file.exists()) {
                return false;
            }

            // The copy is named after the current millisecond time plus the suffix and placed
            // directly under the external storage root.
            File photoFile = new File(getExternalRootPath(), System.currentTimeMillis() + "." + suffix);
            FileUtil.copyFile(file, photoFile);
            // As in saveGifToAlbum, a scan failure is reported but the save still counts as done.
            try {
                ImageUtils.scanMediaFile(context, photoFile.toString());
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error(e.getMessage());
                ErrorReporter.reportException(context, "", e);
            }
            listener.onNotify(photoFile.toString());
            return true;
        }
        return false;
    }

    /**
     * Uses the same naming scheme as saveCachedFileToAlbum, a millisecond timestamp plus suffix
     * under the external root. Only the File object is built; nothing is created on disk here.
     */
    private static File createMediaFile(String suffix) {
        long currentTimeMillis = System.currentTimeMillis();
        return new File(getExternalRootPath(), currentTimeMillis + "." + suffix);
    }



    public static String textOrDefault(String text) {
        return ValueUtils.orDefault(text, "");
    }

    public static void setTextOrEmpty(TextView textView, String text) {
        setTextOrDefault(textView, text, "");
    }

    /**
     * Null and empty text both show defaultText.
     */
    public static void setTextOrDefault(TextView textView, String text, String defaultText) {
        if (TextUtils.isEmpty(text)) {
            text = defaultText;
        }
        textView.setText(text);
    }

    public static void setNickNameText(TextView textView) {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        // When there is no user info, an empty name is shown.
        String uName = userInfo != null ? userInfo.getNickName() : "";
        setTextOrEmpty(textView, uName);
    }

    public static void refreshUserInfo(TextView textView) {
        UserManager.getInstance().getUserInfo();
    }

    /**
     * Copies the joke id and push type from the channel's extra, and the title and text from its
     * body.
     */
    public static NotificationMsg buildNotificationFromHuawei(MI_HuaWeiChannel huaWeiChannel) {
        NotificationMsg notificationMsg = new NotificationMsg();
        notificationMsg.setJoke_id(huaWeiChannel.getExtra().getJoke_id());
        notificationMsg.setPush_type(huaWeiChannel.getExtra().getPush_type());
        notificationMsg.setTitle(huaWeiChannel.getBody().getTitle());
        notificationMsg.setContent(huaWeiChannel.getBody().getText());
        return notificationMsg;
    }

    public static NotificationMsg buildNotificationFromUmeng(UMessage uMessage) {
        // Builds the message from uMessage.extra through JsonUtils, then sets the visible title
        // and text from the message itself.
        NotificationMsg notificationMsg = JsonUtils.fromJson(uMessage.extra, NotificationMsg.class);

        notificationMsg.setTitle(uMessage.title);
        notificationMsg.setContent(uMessage.text);
        return notificationMsg;
    }

    /**
     * The GIF MIME type maps to TYPE_GIF, any video/ type maps to TYPE_LONG_PIC, and everything
     * else, including an empty type, maps to TYPE_MULTI_PIC. isImageTooLarge and isVideoTooLarge
     * rely on TYPE_LONG_PIC to recognise videos.
     */
    public static int mediaTypeOfMime(String mimeType) {
        // image/jpeg
        // image/png
        // image/gif
        // video/mp4
        // video/3gpp

        if ("image/gif".equals(mimeType)) {
            return BizUtils.TYPE_GIF;
        } else if (!StringUtils.isEmpty(mimeType) && mimeType.startsWith("video/")) {
            return BizUtils.TYPE_LONG_PIC;
        } else {
            return BizUtils.TYPE_MULTI_PIC;
        }
    }

    /**
     * All three branches read the same cover URL from the cache, so the result depends only on
     * whether that file is cached. A cached file is decoded with a 640 by 640 bound, an uncached
     * one yields null, and only an exception yields the share_logo fallback, after the error is
     * reported with the joke id.
     */
    public static Bitmap buildShareCover(Context context, MediaDTO curMediaBean, String jokeId) {
        try {
            File file;

            if (curMediaBean.isGif()) {
                file = FrescoHelper.getCachedFile(curMediaBean.getCoverUrl());
            } else if (curMediaBean.isLongPic()) {
                file = FrescoHelper.getCachedFile(curMediaBean.getCoverUrl());
            } else {
                file = FrescoHelper.getCachedFile(curMediaBean.getCoverUrl());
            }

            return file != null ? ImageUtils.decodeSampledFile(file, 640, 640) : null;
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.reportExceptionWithExtra(context, "分享文章失败", e, jokeId);
            return BitmapFactory.decodeResource(context.getResources(), R.drawable.share_logo);
        }
    }

    /**
     * Returns null for a null media bean or an uncached cover. It otherwise follows the
     * buildShareCover flow, but decodes with decodeSampledFileFit.
     */
    public static Bitmap buildShareThumbnail(Context context, MediaDTO curMediaBean, String jokeId) {
        if (curMediaBean == null) {
            return null;
        }

        try {
            File file = FrescoHelper.getCachedFile(curMediaBean.getCoverUrl());
            return file != null ? ImageUtils.decodeSampledFileFit(file, 640, 640) : null;
        } catch (Exception e) {
            e.printStackTrace();

            ErrorReporter.reportExceptionWithExtra(context, "分享文章失败", e, jokeId);
            return BitmapFactory.decodeResource(context.getResources(), R.drawable.share_logo);
        }
    }

    /**
     * Same cache lookup and decode as buildShareCover, but nothing is reported: any exception is
     * printed and null is returned.
     */
    public static Bitmap loadCoverBitmap(MediaDTO curMediaBean) {
        if (curMediaBean == null) {
            return null;
        }

        Bitmap bitmap = null;

        try {
            File file = FrescoHelper.getCachedFile(curMediaBean.getCoverUrl());
            bitmap = file != null ? ImageUtils.decodeSampledFile(file, 640, 640) : null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }


    /**
     * 获取SD path
     */
    public static String getExternalRootPath() {
        // Appending an empty string after the separator yields the storage root with a trailing
        // separator.
        return Environment.getExternalStorageDirectory() + File.separator + "";
    }

    public static String getCameraDirPath() {
        return Environment.getExternalStorageDirectory() + File.separator + "/DCIM/Camera";
    }

    public static String getJokePhotoDirPath() {
        // Points to DCIM/joke_photo under the external storage root.
        return Environment.getExternalStorageDirectory() + File.separator + "DCIM" + File.separator + "joke_photo";
    }

    public static boolean isSelectionFull() {
        // Nine is the selection limit, checked as an exact match on the selected count.
        return PhotoSelection.getInstance().getSelectedCount() == 9;
    }

    public static boolean isImageTooLarge(CameraPhoto photo) {
        // Non-video files larger than MAX_MEDIA_SIZE are rejected here. Videos, which
        // mediaTypeOfMime classes as TYPE_LONG_PIC, are left to isVideoTooLarge.
        return mediaTypeOfMime(photo.getMimeType()) != TYPE_LONG_PIC && photo.getFileSize() > MAX_MEDIA_SIZE;
    }

    // 媒体文件大小上限20M
    private static final long MAX_MEDIA_SIZE = 20 * 1024 * 1024;

    /**
     * Applies only to video MIME types. The limit MAX_MEDIA_SIZE is 20 * 1024 * 1024 = 20,971,520
     * bytes, which is computed in int without overflow.
     */
    public static boolean isVideoTooLarge(CameraPhoto photo) {
        return mediaTypeOfMime(photo.getMimeType()) == TYPE_LONG_PIC && photo.getFileSize() > MAX_MEDIA_SIZE;
    }

    public static String getNickNameOrEmpty(UserInfo curUserInfo) {
        // A null user and an empty nickname both give an empty string.
        return (curUserInfo != null && !TextUtils.isEmpty(curUserInfo.getNickName())) ? curUserInfo.getNickName() : "";
    }


    /**
     * A video as the first item wins regardless of list size. Otherwise size decides: 0 items give
     * TYPE_EMPTY, 1 item is checked for GIF, then long picture, then plain image, and 2 or more
     * give TYPE_MULTI_PIC. For example, three items with a GIF first give TYPE_MULTI_PIC, and a
     * null list gives TYPE_EMPTY.
     */
    public static int classifyMediaBean(DataAllBean bean) {
        if (!CollectionUtils.isEmpty(bean.getMediaDTOList())) {
            MediaDTO dto = bean.getMediaDTOList().get(0);
            if (dto.isVideo()) {
                return TYPE_VIDEO;
            }
        }
        List<MediaDTO> mediaDTOList = bean.getMediaDTOList();
        if (mediaDTOList != null) {
            switch (mediaDTOList.size()) {
                case 0:
                    return TYPE_EMPTY;
                case 1:
                    MediaDTO mediaDTO = mediaDTOList.get(0);
                    if (mediaDTO.isGif()) {
                        return TYPE_GIF;
                    } else if (mediaDTO.isLongPic()) {
                        return TYPE_LONG_PIC;
                    } else {
                        return TYPE_IMAGE;
                    }
                default:
                    return TYPE_MULTI_PIC;
            }
        }
        return TYPE_EMPTY;

    }

    /**
     * The screen width is measured once and cached in screenWidth. Square gives a height equal to
     * the width; otherwise the ratio is 16:9. For example, a width of 1080 gives 1080 / 1.7777778
     * ≈ 607.5, truncated to 607.
     */
    public static int getAdaptiveHeight(Context context, boolean isSquare) {
        if (screenWidth == 0) {
            screenWidth = ScreenUtils.getScreenWidth(context);
        }
        int adaptiveHeight;
        if (isSquare) {
            adaptiveHeight = (int) (screenWidth / 1.0f);
        } else {
            adaptiveHeight = (int) (screenWidth / 1.7777778f);
        }
        return adaptiveHeight;
    }

    public static String getBeanNickName(DataAllBean bean) {
        // Returns the literal string "null", not a null reference, when the bean or its user info
        // is missing.
        if (bean != null && bean.getUserInfo() != null) {
            return bean.getUserInfo().getNickName();
        } else {
            return "null";
        }
    }
    /**
     * Both branches clear the text, so only the selected state differs. A null view is ignored.
     */
    public static void setSelectedState(TextView view, boolean selected) {
        if (view != null) {
            if (selected) {
                selectAndClear(view);
            } else {
                deselectAndClear(view);
            }
        }
    }

    /**
     * 选中并清除文字
     */
    public static void selectAndClear(TextView view) {
        view.setSelected(true);
        view.setText("");
    }

    public static void deselectAndClear(TextView view) {
        view.setSelected(false);
        view.setText("");
    }

    public static boolean isHideNoWifiPlayVideo() {
        // Preference key isHideNoWifiPlayVideo; it reads false until setHideNoWifiPlayVideo stores
        // a value.
        return SpUtils.getInstance().get("isHideNoWifiPlayVideo", false);
    }

    public static void setHideNoWifiPlayVideo(boolean isHide) {
        SpUtils.getInstance().put("isHideNoWifiPlayVideo", isHide);
    }

    /**
     * 插入到相册文件夹
     *
     * @param isCameraVideo true表示视频
     */
    public static void insertMediaToGallery(final Context context, final boolean isCameraVideo, final File file, final long dateTaken) {
        final ContentResolver resolver = context.getContentResolver();
        // A dateTaken of 0 is treated as unknown and replaced by the current time.
        final long actualDateTaken = dateTaken == 0 ? System.currentTimeMillis() : dateTaken;
        final ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.TITLE, file.getName());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, actualDateTaken);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, System.currentTimeMillis());
        values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis());
        if (!isCameraVideo) {
            // Orientation is an image column, so it is written only for photos.
            values.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
        }
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        // The MIME type comes from the flag alone: video/3gp for videos and image/jpeg for
        // everything else, whatever the file's real format.
        values.put(MediaStore.MediaColumns.MIME_TYPE, (isCameraVideo ? "video/3gp" : "image/jpeg"));

        // The row goes into the external video table or the external image table, matching the
        // flag.
        resolver.insert(isCameraVideo ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    public static boolean isPhonePermissionRequested() {
        // Key isRequestedPhonePermission defaults to false; this class writes only true to it.
        return SpUtils.getInstance().get("isRequestedPhonePermission", false);
    }

    public static void markPhonePermissionRequested() {
        SpUtils.getInstance().put("isRequestedPhonePermission", true);
    }


    /***********************************************************  master  begain   *************************************************************************/

    public static String getMasterCheckDate() {
        // Returns the stored yyyy-MM-dd date, or empty if none was stored. It shares the
        // CheckMasterDate key with getCheckMasterDate, so both pairs of accessors read and write
        // the same value.
        return SpUtils.getInstance().get("CheckMasterDate", "");
    }

    public static void setMasterCheckDateToday() {
        // Stores today's date as DateUtils formats it with the yyyy-MM-dd pattern.
        SpUtils.getInstance().put("CheckMasterDate", DateUtils.format("yyyy-MM-dd"));
    }



    /***********************************************************  master  end   *************************************************************************/






    /***********************************************************  new Robe  begain   *************************************************************************/

    public static boolean isNewbieTasksAllCompleted() {
        // Key isShowedComplateAllNewbieTask defaults to false; this class writes only true to it.
        return SpUtils.getInstance().get("isShowedComplateAllNewbieTask", false);
    }

    public static void markNewbieTasksCompleted() {
        SpUtils.getInstance().put("isShowedComplateAllNewbieTask", true);
    }

    /***********************************************************  new Robe  end   *************************************************************************/

    public static Config buildConfig(ConfigResponse configResponse) {
        Config config;
        // A null response falls back to Config.buildDefaultConfig; otherwise each field is copied
        // across one by one.
        if (configResponse != null) {
            config = new Config();
            // Every config built from a response carries the same constant invariable key.
            config.setInvariable_key("invariable_key_config");
            config.setPageSize(configResponse.getPageSize());
            config.setPreLoadLength(configResponse.getPreLoadLength());
            config.setOperationTimeInterval(configResponse.getOperationTimeInterval());
            config.setDuration(configResponse.getDuration());
            config.setNeedServerDetermine(configResponse.isIsNeedServerDetermine());

            config.setClearOldList(configResponse.isClearOldList());

            config.setShowMasterApprentice(configResponse.isShowMasterApprentice());
            config.setInsideUser(configResponse.isInsideUser());
            config.setInsideUserShowMasterApprentice(configResponse.isInsideUserShowMasterApprentice());
            // StringUtils.join flattens the ban-area name list into one string, which the config
            // stores.
            String s = StringUtils.join(configResponse.getMasterApprenticeBanAreaNameList());
            Log.e(TAG, "" + s);

            config.setMasterApprenticeBanAreaNameListStr(s);

            config.setShowListAdTag(configResponse.isShowListAdTag());
            config.setShowTaskFirstAdTag(configResponse.isShowTaskFirstAdTag());
            config.setShowTaskSecAdTag(configResponse.isShowTaskSecAdTag());
            config.setListClickNum(configResponse.getListClickNum());
            config.setTaskClickNum(configResponse.getTaskClickNum());
            config.setCouponPosition(configResponse.getCouponPosition());
        } else {
            config = Config.buildDefaultConfig();
        }
        return config;
    }

    public static String getCheckMasterDate() {
        return SpUtils.getInstance().get("CheckMasterDate", "");
    }

    public static void setCheckMasterDateToday() {
        SpUtils.getInstance().put("CheckMasterDate", DateUtils.format("yyyy-MM-dd"));
    }

    public static int getMasterApprenticeStatus() {
        // Defaults to 0 when nothing has been stored.
        return SpUtils.getInstance().get("masterApprenticeStatus", 0);
    }

    public static void setMasterApprenticeStatus(int status) {
        SpUtils.getInstance().put("masterApprenticeStatus", status);
    }

    public static String getCityBlackList() {
        // Defaults to the literal string unknown, so a value that was never set reads differently
        // from a stored empty string.
        return SpUtils.getInstance().get("cityBlackListStr", "unknown");
    }

    public static void setCityBlackList(String blackList) {
        SpUtils.getInstance().put("cityBlackListStr", blackList);
    }

    /**
     * Codes 0 to 3 map to TYPE_IMAGE, TYPE_LONG_PIC, TYPE_MULTI_PIC and TYPE_EMPTY. Any other code
     * yields 0, which matches none of the TYPE_ constants.
     */
    public static int mapCodeToType(int typeCodeInt) {
        int type = 0;
        switch (typeCodeInt) {
            case 0:
                type = BizUtils.TYPE_IMAGE;
                break;

            case 1:
                type = BizUtils.TYPE_LONG_PIC;
                break;
            case 2:
                type = BizUtils.TYPE_MULTI_PIC;
                break;
            case 3:
                type = BizUtils.TYPE_EMPTY;
                break;
            default:
        }
        return type;
    }
}
