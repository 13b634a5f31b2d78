/*
 * Pages through a list of media items and builds a different page for GIFs, videos, long pictures
 * and normal pictures. Taps, shares, back presses and download requests go to listeners the host
 * sets. Video players are kept by page position, and a PlayPositionProvider reports the shown
 * page: it picks the current player, which new video page starts playing and which position a
 * share reports. The constructor listens for fullscreen-video events and wires the fullscreen
 * player's share and download buttons; that download uses the videoUrl field, which a page's
 * fullscreen button sets just before going fullscreen.
 */
package com.melvabex.pidou.module.browse_photo.view.adapter;

import android.annotation.SuppressLint;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.SparseArrayCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.shizhefei.view.largeimage.LargeImageView;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.melvabex.pidou.R;
import com.melvabex.pidou.bean.DataAllBean;
import com.melvabex.pidou.bean.MediaDTO;
import com.melvabex.pidou.errorreport.ErrorReporter;
import com.melvabex.pidou.event.VideoFullScreenEvent;
import com.melvabex.pidou.utils.BizUtils;
import com.melvabex.pidou.utils.ClickUtils;
import com.melvabex.pidou.utils.FrescoHelper;
import com.melvabex.pidou.utils.photo.loader.PhotoLoader;
import com.melvabex.pidou.video.danmusource.DanmuVideoPlayer;

import common.base.adapter.BasePagerAdapter;
import common.utils.EventBus;
import common.util.GalleryUtils;
import common.utils.ToastUtils;
import common.utils.Logger;
import common.ui.GifView;

import io.reactivex.disposables.Disposable;
import io.netopen.hotbitmapgg.library.view.RingProgressBar;

import java.io.File;
import java.util.List;

import me.relex.photodraweeview.PhotoDraweeView;

public class PhotoPagerAdapter extends BasePagerAdapter<MediaDTO> {

    /**
     * Every normal-picture page reassigns this when it is built, so it holds the most recently
     * built one, not necessarily the page on screen.
     */
    public PhotoDraweeView currentPhotoView;

    public PhotoDraweeView getCurrentPhotoView() {
        return currentPhotoView;
    }

    /**
     * Like shareView and backView, this is overwritten by each video page that is built, so only
     * the last one can be reached here.
     */
    public TextView pageNumber;
    /**
     * The last player announced by a fullscreen event; the constructor's handler wires its share
     * and download buttons.
     */
    private DanmuVideoPlayer fullscreenPlayer;
    /**
     * Video players keyed by page position and filled in createVideoView; getCurrentVideoPlayer
     * looks them up with the provider's position.
     */
    private SparseArrayCompat<DanmuVideoPlayer> playerArray = new SparseArrayCompat<>();
    private OnPhotoActionListener photoActionListener;//图片保存与分享等动作回调
    private OnJokeClickListener jokeListener;
    private OnBackClickListener backListener;
    private OnPhotoTapListener photoTapListener;//点击图片回调
    /**
     * Handle from the constructor's event-bus subscription, exposed through getDisposable so the
     * owner can end the subscription.
     */
    private Disposable disposable;
    /**
     * Set when a video page's player goes fullscreen, so the fullscreen download saves that page's
     * video.
     */
    public String videoUrl;
    private ImageView shareView;
    private ImageView backView;
    /**
     * Reports the index of the shown page. When it is unset, video pages never autoplay and
     * getCurrentVideoPlayer returns null.
     */
    private PlayPositionProvider playPositionProvider;
    public DataAllBean currentData;

    public PhotoPagerAdapter(List<MediaDTO> photos) {
        super(photos);
        // Subscribed once per adapter. Each fullscreen event replaces fullscreenPlayer and
        // attaches fresh share and download listeners to it.
        EventBus.getInstance().subscibe(
                new EventBus.RxBusCallback<VideoFullScreenEvent>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        PhotoPagerAdapter.this.disposable = disposable;
                    }

                    @Override
                    public void onEvent(VideoFullScreenEvent videoFullScreenEvent) {
                        fullscreenPlayer = videoFullScreenEvent.getDanmuVideoPlayer();

                        fullscreenPlayer.setOnClickShareBtnListener(new DanmuVideoPlayer.ShareClickListener() {
                            @Override
                            public void onShareClick() {
                                // Shares whatever position the provider reports at click time.
                                PhotoPagerAdapter.this.onShareClick(playPositionProvider.getPosition());
                            }
                        });
                        fullscreenPlayer.setOnClickDownloadBtnListener(new DanmuVideoPlayer.DownloadClickListener() {
                            @Override
                            public void onDownloadClick() {
                                // Reads videoUrl at click time, so it downloads the page that last
                                // pressed its fullscreen button, with progress shown on the
                                // fullscreen player's own widgets.
                                downloadVideo(videoUrl, fullscreenPlayer.getRingProgressBar(), fullscreenPlayer.getIm_download_video(), fullscreenPlayer.getTv_complete());
                            }
                        });
                    }
                }
        );
    }


    /**
     * Each of the three setters below sets a different listener; the photo action listener also
     * handles download permission requests.
     */
    public void setOnPhotoActionListener(OnPhotoActionListener photoActionListener) {
        this.photoActionListener = photoActionListener;
    }

    public void setOnJokeClickListener(OnJokeClickListener jokeListener) {
        this.jokeListener = jokeListener;
    }

    public void setOnBackClickListener(OnBackClickListener backListener) {
        this.backListener = backListener;
    }


    @Override
    protected Object createItemView(final ViewGroup container, final MediaDTO dto, final int position) {
        // The checks run in this order, so an item flagged as both GIF and video is shown as a
        // GIF; only items that are neither get split into long and normal pictures.
        if (dto.isGif()) {
            return createGifView(container, dto, position);
        } else if (dto.isVideo()) {
            return createVideoView(container, dto, position);
        } else {
            if (!dto.isLongPic()) {
                return createNormalView(container, dto, position, false);
            }
            return createLongPicView(container, dto, position);
        }

    }

    private View createVideoView(final ViewGroup container, final MediaDTO dto, final int position) {
        // Inflated without a parent; the page adds itself to the container near the end of this
        // method.
        View item = LayoutInflater.from(getContext()).inflate(R.layout.item_fullscreen_video_layout, null);
        final TextView completeView = item.findViewById(R.id.tv_complete);
        final ImageView downloadView = item.findViewById(R.id.im_download_video);
        final RingProgressBar progressBar = item.findViewById(R.id.progress_bar);
        final DanmuVideoPlayer player = item.findViewById(R.id.customVideo);
        //进度条样式
        player.setBottomProgressBarDrawable(ContextCompat.getDrawable(getContext(), R.drawable.video_seek_progress));
        pageNumber = item.findViewById(R.id.size);

        shareView = item.findViewById(R.id.share);
        backView = item.findViewById(R.id.back);
        // Shows a one-based counter: position 2 in a list of 5 shows "3/5".
        pageNumber.setText((position + 1) + "/" + getCount());
        if (dto != null) {

            // Source order: this URL first, then the original URL, then the WebP URL; the download
            // follows the same order.
            final String videoUrl = dto.getQiNiuUrl();
            player.setLooping(true);

            //设置视频播放视频地址
            if (!TextUtils.isEmpty(videoUrl)) {
                player.setUpLazy(videoUrl, true, null, null, null);
            } else {
                if (!TextUtils.isEmpty(dto.getOriginalUrl())) {
                    player.setUpLazy(dto.getOriginalUrl(), true, null, null, null);
                } else {
                    player.setUpLazy(dto.getWebpUrl(), true, null, null, null);
                }
            }

            //隐藏暂停按钮
            player.setShowPauseCover(false);
            //控制栏2秒后隐藏
            player.setDismissControlTime(2000);
            player.setLockLand(true);
            player.setRotateViewAuto(false);
            player.setIsTouchWiget(false);
            //不需要显示全屏动画
            player.setShowFullAnimation(false);
            //设置是否需要全屏锁定屏幕功能
            player.setNeedLockFull(true);

        }
        //当前位置的视频开始播放

        if (playPositionProvider != null) {
            // Only the page at the provider's current position starts playing when it is built;
            // other video pages are set up but not started here.
            if (playPositionProvider.getPosition() == position) {
                player.startPlayLogicWithWifiCheck();
            }
        }

        //分享
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the provider's position rather than this page's own position argument.
                onShareClick(playPositionProvider.getPosition());
            }
        });
        //下载回调
        downloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picks the URL in the same order as the player source, evaluated when the button
                // is clicked.
                downloadVideo(!TextUtils.isEmpty(dto.getQiNiuUrl()) ? dto.getQiNiuUrl() : (!TextUtils.isEmpty(dto.getOriginalUrl()) ? dto.getOriginalUrl() : dto.getWebpUrl()), progressBar, downloadView, completeView);

            }
        });
        //返回
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backListener != null)
                    backListener.onBackClick();
            }
        });

        //支持全屏逻辑--点击开始全屏
        player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored in the field before going fullscreen, so the fullscreen download button
                // wired in the constructor's event handler saves this page's video.
                videoUrl = !TextUtils.isEmpty(dto.getQiNiuUrl()) ? dto.getQiNiuUrl() : (!TextUtils.isEmpty(dto.getOriginalUrl()) ? dto.getOriginalUrl() : dto.getWebpUrl());
                startFullscreen(player);
            }
        });
        container.addView(item);

        // Keyed by position after the view is attached; a later page built at the same position
        // replaces the earlier player.
        playerArray.put(position, player);
        Logger.debug("装入videoPlayerSparseArray" + playerArray);

        return item;

    }
    //video下载回调
    private void downloadVideo(final String url, RingProgressBar progressBar, ImageView downloadView, TextView completeView) {
        //请求下载权限
        photoActionListener.onDownloadRequest(new OnDownloadPermissionListener() {
            @Override
            public void onResult(boolean value) {
                // Nothing happens unless permission is granted, and a tap that comes right after
                // the previous one is dropped by the fast-double-click check.
                if (!value)
                    return;

                if (ClickUtils.isFastDoubleClick())
                    return;

                // Swaps the download icon for the progress ring before the task starts, and again
                // in pending, so the ring shows from the first callback.
                progressBar.setVisibility(View.VISIBLE);
                downloadView.setVisibility(View.GONE);
                String fileName = BizUtils.getCameraDirPath();


                // Allows mobile data and names the file after the current time in milliseconds
                // plus .mp4 in the camera directory, so two downloads get separate files unless
                // they start in the same millisecond.
                FileDownloader.getImpl()
                        .create(url)
                        .setWifiRequired(false)
                        .setPath(fileName + "/" + System.currentTimeMillis() + ".mp4")
                        .setListener(new FileDownloadListener() {
                            @Override
                            protected void pending(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                progressBar.setVisibility(View.VISIBLE);
                                downloadView.setVisibility(View.GONE);

                            }

                            @Override
                            protected void progress(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                // Percentage of bytes received: 512 of 2048 bytes gives 0.25 × 100
                                // = 25.
                                progressBar.setProgress((int) ((soFarBytes / (double) totalBytes) * 100));


                            }

                            @Override
                            protected void blockComplete(com.liulishuo.filedownloader.BaseDownloadTask task) {

                            }

                            @Override
                            protected void completed(com.liulishuo.filedownloader.BaseDownloadTask task) {
                                // Shows the finished marker and hides both the ring and the icon,
                                // so this page offers no further download from the icon.
                                completeView.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);
                                downloadView.setVisibility(View.GONE);

                                Toast.makeText(getContext(), "已下载到SD卡DCIM目录下", Toast.LENGTH_SHORT).show();
                                completeView.setClickable(false);
                                // Scanning the saved file lets the gallery list the new video.
                                GalleryUtils.scanFile(getContext(), task.getTargetFilePath());
                            }

                            @Override
                            protected void paused(com.liulishuo.filedownloader.BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                Logger.debug("paused");

                            }

                            @Override
                            protected void warn(com.liulishuo.filedownloader.BaseDownloadTask task) {
                                Logger.debug("warn");

                            }

                            @Override
                            protected void error(com.liulishuo.filedownloader.BaseDownloadTask task, Throwable e) {
                                // On error the ring is hidden and the download icon returns, so
                                // the user can tap it again.
                                Logger.debug("error" + e.getMessage());
                                ToastUtils.show(getContext(), "网络异常");
                                progressBar.setVisibility(View.GONE);
                                downloadView.setVisibility(View.VISIBLE);
                            }
                        }).start();


            }
        });
    }

    /**
     * The fullscreen share callback and each page's share button both go through here; it does
     * nothing when no photo action listener is set.
     */
    public void onShareClick(int position) {
        if (photoActionListener != null)
            photoActionListener.onShareClick(position);

    }

    private View createGifView(ViewGroup viewGroup, final MediaDTO dto, final int position) {
        final View item = LayoutInflater.from(getContext()).inflate(R.layout.item_browse_photo_4_gif, null);

        // The item's stored width and height are given to the view before any image arrives.
        int width = dto.getW();
        int height = dto.getH();
        final PhotoDraweeView photo_view = item.findViewById(R.id.pdv_photo);
        final ProgressBar ivLoading = item.findViewById(R.id.loading);//加载进度

        photo_view.update(width, height);
        // Zooming stays off until the final image arrives in onImageLoaded, and is switched off
        // again on failure.
        photo_view.setEnableDraweeMatrix(false);

        photo_view.setTag(dto);//保存dto使用

        final GenericDraweeHierarchyBuilder builder =
                GenericDraweeHierarchyBuilder.newInstance(getContext().getResources());

        builder.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        builder.setFailureImage(R.drawable.error_reloading);
        builder.setFailureImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
        builder.setRetryImage(R.drawable.error_reloading);
        builder.setRetryImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
        //自定义加载中动画位置，如果在本地缓存中设置成缩图，不在缓存中就设置开始的加载动画
        final File file = FrescoHelper.getCachedFile(dto.getCoverUrl());
        if (file != null) {
            final Drawable drawableEncoder = Drawable.createFromPath(file.toString());

            builder.setPlaceholderImage(drawableEncoder);
            builder.setPlaceholderImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP);
        } else {
            builder.setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
        }

        //设置给view使用占位图
        photo_view.setHierarchy(builder.build());


        final PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();

        //先加载封面小图，再加载webp
        controllerBuilder.setLowResImageRequest(ImageRequest.fromUri(Uri.parse(dto.getCoverUrl())));
        controllerBuilder.setAutoPlayAnimations(true);
        // Uri.parse throws on a null URL; the catch lets the page still be built, with no main
        // URI.
        try {
            controllerBuilder.setUri(Uri.parse(dto.getWebpUrl()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        controllerBuilder.setControllerListener(new BaseControllerListener() {
            @Override
            public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable anim) {
                onImageLoaded(id, (ImageInfo) imageInfo, anim);
            }

            @Override
            public void onIntermediateImageSet(String id, @Nullable Object imageInfo) {
                onIntermediateImageLoaded(id, (ImageInfo) imageInfo);
            }

            @Override
            public void onSubmit(String id, Object callerContext) {
                super.onSubmit(id, callerContext);
                // Status -1 marks loading. A tap while loading still goes to the tap listener.
                dto.setLoad_status(-1);//正在加载状态位，以便加载失败时点击重新加载
            }

            public void onImageLoaded(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                if (imageInfo == null) {
                    return;
                }
                ivLoading.setVisibility(View.GONE);
                photo_view.setEnableDraweeMatrix(true);
                // Status 1 means the final image is shown.
                dto.setLoad_status(1);//加载成功
            }

            public void onIntermediateImageLoaded(String id, @Nullable ImageInfo imageInfo) {
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                Logger.error("Error loading %s", throwable.toString());
                ivLoading.setVisibility(View.GONE);
                photo_view.setEnableDraweeMatrix(false);
                // Status 0 means failed, which makes the next tap retry the load instead of
                // forwarding the tap.
                dto.setLoad_status(0);

                // 捕获--图片加载失败
                ErrorReporter.reportErrorWithExtraAndExtraDetail(getContext(), "浏览大图加载Gif失败", "大图界面加载Gif失败",
                        currentData != null ? currentData.getId() : "", dto.getWebpUrl());
            }
        });

        controllerBuilder.setAutoPlayAnimations(true);
        photo_view.setController(controllerBuilder.build());

        photo_view.setOnPhotoTapListener(new me.relex.photodraweeview.OnPhotoTapListener() {

            @Override
            public void onPhotoTap(View view, float x, float y) {
                // A value of -1 and any value other than 0 both forward the tap, so only a failed
                // page retries.
                if ((dto.getLoad_status() == -1)) {

                    if (photoTapListener != null) {
                        photoTapListener.onPhotoTap(position);
                    }
                } else if (dto.getLoad_status() == 0) {
                    try {
                        //图片加载失败，如果点击则再次走加载方法

                        controllerBuilder.setUri(Uri.parse(dto.getWebpUrl()));
                        // A fresh controller from the same builder reuses its low-resolution
                        // request and listener, so the retry reports through the same callbacks
                        // and shows the spinner again.
                        photo_view.setController(controllerBuilder.build());
                        ivLoading.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (photoTapListener != null) {
                        photoTapListener.onPhotoTap(position);
                    }
                }
            }


        });

        viewGroup.addView(item);
        return item;


    }


    /**
     * Puts only the WebP URL on the given builder and swaps in the resulting controller; normal
     * pages use it to retry after a failed load.
     */
    private void loadPhoto(final PhotoDraweeView pdv, final MediaDTO media, PipelineDraweeControllerBuilder builder) {
        //图片加载失败，如果点击则再次走加载方法
        builder.setUri(media.getWebpUrl());
        pdv.setController(builder.build());
    }
    //正常加载大图view
    private View createNormalView(ViewGroup viewGroup, final MediaDTO dto, final int position, final boolean update) {
        final View item = LayoutInflater.from(getContext()).inflate(R.layout.item_browse_photo_4_normal, null);
        int width = dto.getW();
        int height = dto.getH();
        // Updates the public currentPhotoView, while the local copy keeps the tap handler tied to
        // this page.
        currentPhotoView = item.findViewById(R.id.pdv_photo);
        final PhotoDraweeView photoView = currentPhotoView;
        final ProgressBar ivLoading = item.findViewById(R.id.loading);//加载进度

        currentPhotoView.setLegacyVisibilityHandlingEnabled(true);
        currentPhotoView.update(width, height);
        currentPhotoView.setEnableDraweeMatrix(true);

        // Loading, the spinner and the item's load status are handled by PhotoLoader, which gets
        // the cover URL, the WebP URL and the spinner.
        PhotoLoader.showImage(currentPhotoView, dto.getCoverUrl(), dto.getWebpUrl(), getContext(), dto,ivLoading);

        currentPhotoView.setOnPhotoTapListener(new me.relex.photodraweeview.OnPhotoTapListener() {

            @Override
            public void onPhotoTap(View view, float x, float y) {
                //图片加载失败，如果点击则再次走加载方法
                if (dto.getLoad_status() == 0) {
                    // Uses this page's own view, not the currentPhotoView field.
                    loadPhoto(photoView, dto, PhotoLoader.newControllerBuilder());
                } else {
                    // Any status other than 0 forwards the tap with this page's position.
                    if (photoTapListener != null) {
                        photoTapListener.onPhotoTap(position);
                    }
                }
            }
        });


        viewGroup.addView(item);
        return item;
    }
    @SuppressLint("CheckResult")
    @NonNull
    private View createLongPicView(ViewGroup viewGroup, final MediaDTO dto, final int position) {
        final View item = LayoutInflater.from(getContext()).inflate(R.layout.item_browse_photo_4_normal_long, null);
        final ImageView error = item.findViewById(R.id.iv_error_reloading);
        // Long pictures bypass Fresco: Glide fetches the file and LargeImageView shows it.
        final LargeImageView largeimageview = item.findViewById(R.id.largeimageview);
        error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the error image hides it and reloads with the update flag set.
                error.setVisibility(View.GONE);
                loadLongPic(dto, position, true, item, largeimageview, error);
            }
        });

        loadLongPic(dto, position, false, item, largeimageview, error);
        viewGroup.addView(item);

        return item;
    }

    private void loadLongPic(MediaDTO dto, int position, boolean update, View item, LargeImageView largeimageview, ImageView error) {

        // Looked up again from the item; it is the same view as the largeimageview parameter,
        // since both come from the same id in the same item.
        final LargeImageView largeImageView = item.findViewById(R.id.largeimageview);
        final ProgressBar ivLoading = item.findViewById(R.id.loading);//加载进度
        final String url = dto.getWebpUrl();
        //加载
        com.bumptech.glide.Glide.with(getContext())
                .load(url)
                .downloadOnly(new com.bumptech.glide.request.target.SimpleTarget<File>(){
                    // downloadOnly delivers the image as a file, which LargeImageView decodes
                    // itself through a file-based decoder factory.
                    public void onResourceReady(File resource, com.bumptech.glide.request.transition.Transition<? super File> transition) {
                        largeImageView.setImage(new com.shizhefei.view.largeimage.factory.FileBitmapDecoderFactory(resource));
                        ivLoading.setVisibility(View.GONE);
                        error.setVisibility(View.GONE);
                    }

                    // On failure the error image becomes the retry button, and the report includes
                    // the item id only when currentData has been set.
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        ivLoading.setVisibility(View.GONE);
                        error.setVisibility(View.VISIBLE);



                        // 图片加载失败，统计数据上报
                        if (currentData != null) {
                            ErrorReporter.reportErrorWithExtraAndExtraDetail(getContext(), "查看图片失败", "glide加载长图失败", currentData.getId(), url);
                        } else {
                            ErrorReporter.reportErrorWithExtraDetail(getContext(), "查看图片失败", "glide加载长图失败", url);
                        }
                    }
                });
        // Set on every load; setOnClickListener replaces the previous listener, so a retry does
        // not stack listeners.
        largeimageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (photoTapListener != null) {
                    photoTapListener.onPhotoTap(position);
                }
            }
        });
    }

    public void setOnClickPhotoListener(OnPhotoTapListener photoTapListener) {
        this.photoTapListener = photoTapListener;
    }

    private void showGif(GifView gifView) {
        gifView.setVisibility(View.VISIBLE);
        gifView.play();
    }

    private void hideGif(GifView gifView) {
        gifView.stop();
        gifView.setVisibility(View.GONE);
    }

    /**
     * onDownloadRequest must answer through the listener it is given; only a true result starts a
     * download.
     */
    public interface OnPhotoActionListener {
        void onShareClick(int position);
        void onDownloadRequest(OnDownloadPermissionListener listener);


    }

    public interface OnJokeClickListener {
        void onJokeClick();
    }

    public interface OnBackClickListener {
        void onBackClick();
    }

    public interface OnShareClickListener {
        void onShareClick();
    }

    public interface OnPhotoTapListener {
        void onPhotoTap(int position);
    }

    public interface OnDownloadPermissionListener {
        void onResult(boolean result);
    }

    public interface PlayPositionProvider {
        int getPosition();
    }

    /**
     * Returns the player stored for the provider's position, or null when no provider is set or no
     * video page was built at that position.
     */
    public DanmuVideoPlayer getCurrentVideoPlayer() {
        if (playPositionProvider != null) {
            int position = playPositionProvider.getPosition();
            return playerArray.get(position);
        } else
            return null;
    }

    public ImageView getShareView() {
        return shareView;
    }

    /**
     * 开始全屏
     */
    private void startFullscreen(StandardGSYVideoPlayer player) {
        player.startWindowFullscreen(getContext(), false, false);

    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setCurrentData(DataAllBean currentData) {
        this.currentData = currentData;
    }

    public void setPlayPositionProvider(PlayPositionProvider playPositionProvider) {
        this.playPositionProvider = playPositionProvider;
    }

    public SparseArrayCompat<DanmuVideoPlayer> getPlayerArray() {
        return playerArray;
    }

    public Disposable getDisposable() {
        return disposable;
    }

    private View currentView;

    /**
     * The pager calls this for the page in front; the cast holds because every page builder
     * returns its inflated View.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        currentView = (View) object;
    }

    public View getCurrentView() {
        return currentView;
    }
}
