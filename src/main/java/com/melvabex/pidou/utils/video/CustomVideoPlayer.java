/*
 * Extends the GSY standard player with a Fresco cover thumbnail, a blurred backdrop, a
 * preview-duration label, a share panel shown after playback ends, a mobile-data confirmation
 * dialog and a floating small-window mode. Callers pass the media metadata through setMediaDTO
 * before the cover, thumbnail or dialog code runs. They pass the share data through setDataAllBean
 * before a share button is tapped. Every state change goes through setStateAndUi, which first
 * adjusts player resources and timers and then calls resolveUIState. resolveUIState picks a
 * changeUiTo* method, and most of these end in updateStartImage, which shows or hides the
 * completion panel. enterSmallWidget and hideSmallVideo hand the shared video manager's listener
 * to a cloned small player and back again.
 */
package com.melvabex.pidou.utils.video;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mellaro.share_login.ShareHelper;
import com.facebook.common.internal.Supplier;
import com.facebook.common.references.CloseableReference;
import com.facebook.common.util.UriUtil;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.transitionseverywhere.TransitionManager;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.melvabex.pidou.R;
import com.melvabex.pidou.bean.DataAllBean;
import com.melvabex.pidou.bean.MediaDTO;
import com.melvabex.pidou.bean.VideoDetail;
import com.melvabex.pidou.utils.BizUtils;
import com.melvabex.pidou.utils.FrescoHelper;
import com.melvabex.pidou.weiget.RetainingDataSourceSupplier;

import common.utils.DateUtils;
import common.utils.StringUtils;
import common.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import moe.codeest.enviews.ENDownloadView;

/**
 * A player view whose extra views are looked up in init. Its playback state lives in the inherited
 * mCurrentState and always changes through setStateAndUi.
 */
public class CustomVideoPlayer extends StandardGSYVideoPlayer {
    /**
     * Public view references filled by init from the inflated layout. Code in this class reads
     * bottomLayout and previewDurationView without a null check, so every layout returned by
     * getLayoutId must contain those ids.
     */
    public RelativeLayout groupParent;
    public SimpleDraweeView thumbView;
    public SimpleDraweeView blurThumbView;
    public ImageView startButton;
    public TextView previewDurationView;
    public View fullscreenBgView;
    public LinearLayout bottomLayout;
    public FrameLayout surfaceContainer;
    private TextView replayTextView;
    private RelativeLayout topLayout;
    private ImageView coverImage;
    /**
     * Source of the width, height, cover URL, duration and size. updateDurationText returns early
     * when it is null, but updateCoverLayout, sizeThumbView, loadThumbImage and showWifiDialog
     * read it directly, so it must be set first.
     */
    private MediaDTO mediaDTO;
    private RelativeLayout thumbLayout;

    // 完成分享
    private LinearLayout completeLayout;
    /**
     * Completion-panel views are resolved lazily the first time showCompleteView or
     * hideCompleteView runs. completeReplayView looks up the same id as replayTextView, so both
     * fields refer to the same view.
     */
    private View completeBgView;
    private TextView completeReplayView;
    private TextView shareLineView;

    private TextView weixinView,wxCircleView,sinaView,qqView ;

    /**
     * Either injected through setUmengShare or created on the first share from the context, which
     * must then be an Activity.
     */
    private ShareHelper shareHelper;
    // 分享bean
    private DataAllBean dataAllBean;

    /**
     * Handed to the share helper on every share, so replacing it affects only later shares.
     */
    private ShareHelper.ModelShareListener<DataAllBean> externalShareListener;
    /**
     * Filled by setPlaylist. Only the entry at playIndex is ever passed to setUp here, and
     * playIndex holds the start index it was given.
     */
    protected List<VideoDetail> videoDetails = new ArrayList<>();     //播放列表
    protected int playIndex;
    /**
     * Passes the fullscreen flag to the parent constructor. getLayoutId later reads
     * mIfCurrentIsFullscreen to pick the landscape layout.
     */
    public CustomVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public CustomVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomVideoPlayer(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context) {
        // The lookups below come after super.init, so they search whatever layout getLayoutId
        // chose for this instance. An id missing from that layout leaves its field null.
        super.init(context);
        // 初始化控件
        groupParent = (RelativeLayout) findViewById(R.id.group_parent);
        thumbView = (SimpleDraweeView) findViewById(R.id.video_thumb);
        blurThumbView = (SimpleDraweeView) findViewById(R.id.video_thumb_blur);
        previewDurationView = (TextView) findViewById(R.id.tv_video_preview_duration);
        fullscreenBgView = findViewById(R.id.viewFullscreenBg);
        startButton = (ImageView) findViewById(R.id.start);
        bottomLayout = (LinearLayout) findViewById(R.id.layout_bottom);
        replayTextView = (TextView) findViewById(R.id.replay_text);
        topLayout = (RelativeLayout) findViewById(R.id.layout_top);
        surfaceContainer = (FrameLayout) findViewById(R.id.surface_container);
        thumbLayout = (RelativeLayout) findViewById(R.id.thumb);
        // 设置回调
        setupCallbacks();

        // Makes the thumbnail container visible and routes its taps to this class's onClick, where
        // the thumbnail branch can start playback.
        if (mThumbImageViewLayout != null) {
            mThumbImageViewLayout.setVisibility(VISIBLE);
            mThumbImageViewLayout.setOnClickListener(this);
        }
    }

    /**
     * Each event in this callback (start tapped, preparing, prepared, auto-complete and leaving
     * fullscreen) hides the bottom bar and the duration label, so the preview duration never stays
     * on top of a playing video.
     */
    private void setupCallbacks() {
        // 播放回调的方法
        setVideoAllCallBack(new com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack() {
            @Override
            public void onClickStartIcon(String url, Object... objects) {
                hideBottomLayout();
            }

            @Override
            public void onStartPrepared(String url, Object... objects) {
                hideBottomLayout();
            }

            @Override
            public void onPrepared(String url, Object... objects) {
                hideBottomLayout();
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                // On natural completion the player first leaves fullscreen, so the completion
                // panel appears in the inline player.
                backFromFull(getContext());
                hideBottomLayout();
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                hideBottomLayout();
            }
        });

        // The replay text sits on the completion panel. In the AUTO_COMPLETE state, clickStartIcon
        // sends this tap to startButtonLogic, which prepares the video again.
        replayTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickStartIcon();
            }
        });
    }

    @Override
    public boolean backFromFull(Context context) {
        return super.backFromFull(context);
    }

    /**
     * The fullscreen copy of the player inflates the landscape layout. The inline player inflates
     * the custom layout, which holds the cover, duration and share views.
     */
    @Override
    public int getLayoutId() {
        if (mIfCurrentIsFullscreen) {
            return R.layout.sample_video_land;
        } else {
            return R.layout.custom_new_video_layout;
        }
    }

    /**
     * This runs at the end of changeUiToNormal, changeUiToPlayingShow and changeUiToCompleteShow,
     * so the completion panel follows the state. In NORMAL the preview duration becomes visible
     * again. In AUTO_COMPLETE the start button is removed and the share panel shown. Every other
     * state hides the panel.
     */
    @Override
    public void updateStartImage() {
        super.updateStartImage();
        // 如果是初始化状态，显示预览时长
        if (mCurrentState == GSYVideoPlayer.CURRENT_STATE_NORMAL && previewDurationView.getVisibility()!=View.VISIBLE) {
            previewDurationView.setVisibility(View.VISIBLE);
        }
        // 如果是完成状态
        if (mCurrentState == GSYVideoPlayer.CURRENT_STATE_AUTO_COMPLETE) {
            if (startButton != null) {
                startButton.setVisibility(View.GONE);
            }
            showCompleteView();
        } else {
            hideCompleteView();
        }
    }

    /**
     * Plays with no cache file and an empty header map.
     */
    public boolean setPlaylist(List<VideoDetail> videoDetails, boolean isLooping, int startIndex) {
        return setPlaylist(videoDetails,isLooping,startIndex,null,new HashMap<String, String>());
    }

    public boolean setPlaylist(List<VideoDetail> videoDetails, boolean isLooping, int startIndex, File cacheFile) {
        return setPlaylist(videoDetails,isLooping,startIndex,cacheFile,new HashMap<String, String>());
    }

    /**
     * Keeps the caller's header map and passes changeState as true.
     */
    public boolean setPlaylist(List<VideoDetail> videoDetails, boolean isLooping, int startIndex, File cacheFile, Map<String, String> mapHeadData) {
        return setPlaylist(videoDetails,isLooping,startIndex,cacheFile,mapHeadData,true);
    }
    /**
     * Stores the list, the index and the headers, then sets up only the URL at startIndex.
     * startIndex must be a valid index into a non-null list, or get throws before setUp is
     * reached. The boolean result is whatever setUp returns.
     */
    protected boolean setPlaylist(List<VideoDetail> videoDetails, boolean isLooping, int startIndex, File cacheFile, Map<String, String> mapHeadData, boolean changeState) {
        this.videoDetails = videoDetails;
        this.playIndex = startIndex;
        this.mMapHeadData = mapHeadData;
        return setUp(videoDetails.get(startIndex).getVideoUrl(), isLooping, cacheFile, null, changeState);
    }

    /**
     * The blurred backdrop spans the full width, and its height comes from BizUtils according to
     * orientation. For example, a 720x1280 video counts as portrait because width < height. The
     * blurred image is loaded from the same cover URL as the sharp thumbnail.
     */
    public void updateCoverLayout() {
        int width = mediaDTO.getW();
        int height = mediaDTO.getH();
        ViewGroup.LayoutParams lp = blurThumbView.getLayoutParams();
        lp.width = LayoutParams.MATCH_PARENT;
        lp.height = BizUtils.getAdaptiveHeight(getContext(), width < height);
        blurThumbView.setLayoutParams(lp);
        FrescoHelper.displayBlurImage(blurThumbView, mediaDTO.getCoverUrl(), 10, 10);
    }

    /**
     * Keeps the thumbnail at the video's aspect ratio within the adaptive height. For example,
     * with an adaptive height of 600 and a 1080x1920 video, the width is 600 / 1920 * 1080 =
     * 337.5, truncated to 337.
     */
    private void sizeThumbView(SimpleDraweeView thumbView) {
        int width = mediaDTO.getW();
        int height = mediaDTO.getH();
        ViewGroup.LayoutParams lp = thumbView.getLayoutParams();
        lp.height = BizUtils.getAdaptiveHeight(getContext(), width < height);
        lp.width = (int) ((float)lp.height / height * width);
        thumbView.setLayoutParams(lp);
    }

    /**
     * Shows and sizes the thumbnail, then installs a fresh hierarchy whose placeholder is drawn
     * centered without scaling. It then attaches a controller. The controller gets its images from
     * a full-fetch pipeline supplier wrapped in a RetainingDataSourceSupplier, and animated covers
     * do not play automatically.
     */
    public void loadThumbImage() {
        thumbView.setVisibility(View.VISIBLE);
        sizeThumbView(thumbView);
        GenericDraweeHierarchyBuilder hierarchyBuilder = GenericDraweeHierarchyBuilder.newInstance(getContext().getResources());
        hierarchyBuilder.setPlaceholderImage(getContext().getResources().getDrawable(R.drawable.place_holder));
        hierarchyBuilder.setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
        GenericDraweeHierarchy hierarchy = hierarchyBuilder.build();
        thumbView.setHierarchy(hierarchy);

        RetainingDataSourceSupplier retainingDataSourceSupplier = new RetainingDataSourceSupplier<>();
        ImageRequest imageRequest = ImageRequest.fromUri(UriUtil.parseUriOrNull(mediaDTO.getCoverUrl()));
        Supplier<DataSource<CloseableReference<CloseableImage>>> dataSourceSupplier =
                Fresco.getImagePipeline().getDataSourceSupplier(imageRequest, null, ImageRequest.RequestLevel.FULL_FETCH);
        retainingDataSourceSupplier.setSupplier(dataSourceSupplier);
        PipelineDraweeControllerBuilder draweeControllerBuilder = Fresco.newDraweeControllerBuilder();
        draweeControllerBuilder.setDataSourceSupplier(retainingDataSourceSupplier);
        draweeControllerBuilder.setAutoPlayAnimations(false);

        thumbView.setController(draweeControllerBuilder.build());
    }

    /**
     * Formats the media duration through DateUtils with the true flag and makes the label visible.
     * It does nothing while no MediaDTO has been set.
     */
    public void updateDurationText() {
        if (mediaDTO == null) {
            return;
        }
        previewDurationView.setText(DateUtils.formatDuration(mediaDTO.getDuration(), true));
        // Visibility is only written when it differs, which avoids needless layout requests. The
        // same pattern is used in hideDurationText and the completion-panel methods.
        if (previewDurationView.getVisibility() != View.VISIBLE) {
            previewDurationView.setVisibility(View.VISIBLE);
        }
    }

    public void hideDurationText() {
        if (previewDurationView.getVisibility() != View.GONE) {
            previewDurationView.setVisibility(View.GONE);
        }
    }

    public void setMediaDTO(MediaDTO mediaDTO) {
        this.mediaDTO = mediaDTO;
    }

    /**
     * Acts on the player that is passed in, not on this one. The orientation helper is first sent
     * back to portrait, and then that player opens fullscreen, hiding the status bar but not the
     * action bar.
     */
    public void switchToFullscreen(CustomVideoPlayer smallVidePlayer, OrientationUtils orientationUtils) {
        if (orientationUtils != null) {
            exitOrientation(orientationUtils);
        }
        smallVidePlayer.startWindowFullscreen(getContext(), false, true);
    }

    public void exitOrientation(OrientationUtils orientationUtils) {
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
    }

    /**
     * The panel and its background become visible, and all four share buttons get new listeners
     * every time. Each listener reads the dataAllBean field at click time, so setDataAllBean still
     * takes effect after the panel is already shown.
     */
    private void showCompleteView() {

        if (completeLayout == null) {
            completeLayout = (LinearLayout)findViewById(R.id.ll_complate);
        }

        if (completeBgView == null) {
            completeBgView = findViewById(R.id.viewVdeioComplateBg);
        }

        if (completeReplayView == null) {
            completeReplayView = (TextView)findViewById(R.id.replay_text);
        }

        if (shareLineView == null) {
           shareLineView = (TextView)findViewById(R.id.tv_share_line);
        }

        if (weixinView == null) {
            weixinView = (TextView)findViewById(R.id.weixin);
        }

        if (wxCircleView == null) {
            wxCircleView = (TextView)findViewById(R.id.wxcircle);
        }
        if (sinaView == null) {
            sinaView = (TextView)findViewById(R.id.sina);
        }
        if (qqView == null) {
            qqView = (TextView)findViewById(R.id.qq);
        }
        if (completeLayout.getVisibility() != View.VISIBLE)
        completeLayout.setVisibility(View.VISIBLE);
        if (completeBgView.getVisibility() != View.VISIBLE)
            completeBgView.setVisibility(View.VISIBLE);

        weixinView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                shareVideo(dataAllBean, SHARE_MEDIA.WEIXIN);
            }
        });
        wxCircleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                shareVideo(dataAllBean, SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });
        sinaView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                shareVideo(dataAllBean, SHARE_MEDIA.SINA);
            }
        });
        qqView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                shareVideo(dataAllBean, SHARE_MEDIA.QQ);
            }
        });

    }

    /**
     * Performs the same lazy lookups as showCompleteView, so either method can run first. It hides
     * only the panel and its background.
     */
    private void hideCompleteView() {

        if (completeLayout == null) {
            completeLayout = (LinearLayout)findViewById(R.id.ll_complate);
        }

        if (completeBgView == null) {
            completeBgView = findViewById(R.id.viewVdeioComplateBg);
        }

        if (completeReplayView == null) {
            completeReplayView = (TextView)findViewById(R.id.replay_text);
        }

        if (shareLineView == null) {
            shareLineView = (TextView)findViewById(R.id.tv_share_line);
        }
        if (weixinView == null) {
            weixinView = (TextView)findViewById(R.id.weixin);
        }
        if (wxCircleView == null) {
            wxCircleView = (TextView)findViewById(R.id.wxcircle);
        }
        if (sinaView == null) {
            sinaView = (TextView)findViewById(R.id.sina);
        }
        if (qqView == null) {
            qqView = (TextView)findViewById(R.id.qq);
        }

        if (completeLayout.getVisibility() != View.GONE)
            completeLayout.setVisibility(View.GONE);
        if (completeBgView.getVisibility() != View.GONE)
            completeBgView.setVisibility(View.GONE);
    }

    /**
     * 跳转到分享统一处理
     */
    private void shareVideo(DataAllBean dataAllBean,SHARE_MEDIA media) {
        // All share fields are set again on every call, so a helper injected with setUmengShare
        // has its title, URL, images and listener overwritten here.
        if (shareHelper==null){
            shareHelper = new ShareHelper((Activity) getContext());
        }
        shareHelper.setDefaultThumb(R.drawable.share_logo);
        shareHelper.setTitle("皮豆");
        // Uses the content as the description and falls back to the title when the content is null
        // or empty.
        shareHelper.setDescription(TextUtils.isEmpty(dataAllBean.getContent()) ? dataAllBean.getTitle() : dataAllBean.getContent());
        shareHelper.setUrl("http://video-share.example/detail?id="+dataAllBean.getId());
        // Both the image URL and the thumbnail come from the first media entry, so the media list
        // must not be empty.
        shareHelper.setImageUrl(dataAllBean.getMediaDTOList().get(0).getCoverUrl());
        shareHelper.setThumbBitmap(BizUtils.buildShareThumbnail(getContext(), dataAllBean.getMediaDTOList().get(0), dataAllBean.getId()));
        shareHelper.setModelListener(externalShareListener);
        // A toast is shown only for a result or an error. Start and cancel are ignored.
        shareHelper.shareVideo(media, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                ToastUtils.show(getContext(),"分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                ToastUtils.show(getContext(),"分享失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {

            }
        });
    }


    public void setExternalUmShareListener(ShareHelper.ModelShareListener<DataAllBean> shareListener) {
        externalShareListener = shareListener;
    }
    public void setUmengShare(ShareHelper shareHelper) {
        this.shareHelper = shareHelper;
    }

    public void setDataAllBean(DataAllBean dataAllBean){
        this.dataAllBean = dataAllBean;
    }
    /**
     * Looks up the view with this id inside parent and removes that view's own parent container
     * from parent. enterSmallWidget wraps the small player in a FrameLayout inside the content
     * view, so this removes the whole wrapper. Exceptions from removeView are printed and
     * swallowed.
     */
    private void removeViewParent(ViewGroup parent, int id) {
        View needRemoveView = parent.findViewById(id);
        if (needRemoveView != null) {
            if (needRemoveView.getParent() != null) {
                ViewGroup old = (ViewGroup) needRemoveView.getParent();
                try {
                    parent.removeView(old);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * 处理各种手势滑动
     */


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touches on the full-screen lock come first. Surface touches drive gestures, progress-bar
        // touches manage timers and parent interception, and everything else returns false.
        int id = v.getId();
        float x = event.getX();
        float y = event.getY();

        // While fullscreen is locked, every touch only toggles the controls and restarts the hide
        // timer. The event is consumed, so no gesture or seek can happen.
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            onClickUiToggle();
            startDismissControlViewTimer();
            return true;
        }

        // Returning false for the fullscreen button lets its normal click handling run.
        if (id == R.id.fullscreen) {
            return false;
        }

        // DOWN records the start point. On each MOVE the deltas from that point are computed. For
        // example, DOWN at (100,200) and MOVE to (160,205) give deltaX 60 and deltaY 5. The
        // gesture type is chosen once, and only while none of position, volume or brightness is
        // already active. Touch gestures are allowed in fullscreen when mIsTouchWigetFull is set,
        // and inline when mIsTouchWiget is set.
        if (id == R.id.surface_container) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchSurfaceDown(x, y);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float deltaX = x - mDownX;
                    float deltaY = y - mDownY;
                    float absDeltaX = Math.abs(deltaX);
                    float absDeltaY = Math.abs(deltaY);
                    if ((mIfCurrentIsFullscreen && mIsTouchWigetFull)
                            || (mIsTouchWiget && !mIfCurrentIsFullscreen)) {

                        if (!mChangePosition && !mChangeVolume && !mBrightness) {
                            touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
                        }
                    }
                    touchSurfaceMove(deltaX, deltaY, y);
                    break;
                case MotionEvent.ACTION_UP:
                    //如果处于播放完毕时，直接返回
                    if (mCurrentState == GSYVideoPlayer.CURRENT_STATE_AUTO_COMPLETE) {
                        return true;
                    }

                    //重新开始底部显示计时器
                    startDismissControlViewTimer();
                    touchSurfaceUp();
                    startProgressTimer();

                    // When both key flags are set, UP is consumed and the gesture detector below
                    // never sees it.
                    if (mHideKey && mShowVKey) {
                        return true;
                    }
                    break;
            }
            // Every surface event that was not consumed reaches the gesture detector, including
            // DOWN and MOVE.
            gestureDetector.onTouchEvent(event);

        } else if (id == R.id.progress) {
            // On DOWN, and also on MOVE, the progress timer is cancelled and every ancestor is
            // told not to intercept, so a scrolling parent cannot steal the drag. UP restores
            // interception, restarts both timers, resets mBrightnessData to -1 and returns false
            // so the progress bar still handles the release.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    cancelDismissControlViewTimer();
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                    startDismissControlViewTimer();
                    startProgressTimer();
                    ViewParent vpup = getParent();
                    while (vpup != null) {
                        vpup.requestDisallowInterceptTouchEvent(false);
                        vpup = vpup.getParent();
                    }
                    mBrightnessData = -1;
                    return false;
                default:
                    return false;
            }
            cancelProgressTimer();
            ViewParent vpdown = getParent();
            while (vpdown != null) {
                vpdown.requestDisallowInterceptTouchEvent(true);
                vpdown = vpdown.getParent();
            }
        }

        // Returning false leaves the event for the views' own handling, including the click
        // listeners routed to onClick.
        return false;
    }

    @Override
    protected void clickStartIcon() {
        // With no URL, the tap is only logged.
        if (TextUtils.isEmpty(mUrl)) {
            Debuger.printfError("********" + getResources().getString(R.string.no_url));
            return;
        }

        // From NORMAL or ERROR, a pending mobile-data confirmation shows the dialog instead of
        // starting. Otherwise startButtonLogic prepares the video.
        if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR) {
            if (isShowNetConfirm()) {
                showWifiDialog();
                return;
            }
            startButtonLogic();
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            hideBottomLayout();
            try {
                getGSYVideoManager().pause();
            } catch (Exception e) {
                e.printStackTrace();
            }
            setStateAndUi(CURRENT_STATE_PAUSE);
            if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                hideBottomLayout();
                if (mIfCurrentIsFullscreen) {
                    Debuger.printfLog("onClickStopFullscreen");
                    mVideoAllCallBack.onClickStopFullscreen(mOriginUrl, mTitle, this);
                } else {
                    Debuger.printfLog("onClickStop");
                    mVideoAllCallBack.onClickStop(mOriginUrl, mTitle, this);
                }
            }
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            // When resuming, the resume callback fires before the manager restarts playback, and
            // the state becomes PLAYING afterwards.
            hideBottomLayout();
            if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                if (mIfCurrentIsFullscreen) {
                    Debuger.printfLog("onClickResumeFullscreen");
                    mVideoAllCallBack.onClickResumeFullscreen(mOriginUrl, mTitle, this);
                } else {
                    Debuger.printfLog("onClickResume");
                    mVideoAllCallBack.onClickResume(mOriginUrl, mTitle, this);
                }
            }
            try {
                getGSYVideoManager().start();
            } catch (Exception e) {
                e.printStackTrace();
            }
            setStateAndUi(CURRENT_STATE_PLAYING);
        } else if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            startButtonLogic();
        }
    }

    @Override
    protected void setStateAndUi(int state) {
        // The state is stored before any branching, because resolveUIState and updateStartImage
        // read mCurrentState. Prepared status is cleared on a return to NORMAL, but only while
        // this view is the current media listener. It is also cleared on completion or error.
        mCurrentState = state;
        if ((mCurrentState == GSYVideoPlayer.CURRENT_STATE_NORMAL && isCurrentMediaListener()) ||
                mCurrentState == GSYVideoPlayer.CURRENT_STATE_AUTO_COMPLETE ||
                mCurrentState == GSYVideoPlayer.CURRENT_STATE_ERROR) {
            mHadPrepared = false;
        }
        switch (mCurrentState) {
            case GSYVideoPlayer.CURRENT_STATE_NORMAL:
                // Only the instance that isCurrentMediaListener reports as current releases the
                // shared media player, the pause cover and mSaveChangeViewTIme. Audio focus and
                // network state are released in every case.
                if (isCurrentMediaListener()) {
                    cancelProgressTimer();
                    getGSYVideoManager().releaseMediaPlayer();
                    releasePauseCover();
                    mSaveChangeViewTIme = 0;
                }
                if (mAudioManager != null) {
                    mAudioManager.abandonAudioFocus(onAudioFocusChangeListener);
                }
                releaseNetWorkState();
                break;
            case GSYVideoPlayer.CURRENT_STATE_PREPAREING:
                resetProgressAndTime();
                break;
            case GSYVideoPlayer.CURRENT_STATE_PLAYING:
                startProgressTimer();
                break;
            case GSYVideoPlayer.CURRENT_STATE_PAUSE:
                startProgressTimer();
                break;
            case GSYVideoPlayer.CURRENT_STATE_ERROR:
                if (isCurrentMediaListener()) {
                    getGSYVideoManager().releaseMediaPlayer();
                }
                break;
            // On completion the timer stops, both progress bars are forced to 100 and the
            // current-time text is copied from the total, so the UI shows the end even if the last
            // progress tick was missed.
            case GSYVideoPlayer.CURRENT_STATE_AUTO_COMPLETE:
                cancelProgressTimer();
                if (mProgressBar != null) {
                    mProgressBar.setProgress(100);
                }
                if (mCurrentTimeTextView != null && mTotalTimeTextView != null) {
                    mCurrentTimeTextView.setText(mTotalTimeTextView.getText());
                }
                if (mBottomProgressBar != null) {
                    mBottomProgressBar.setProgress(100);
                }
                break;
            case GSYVideoPlayer.CURRENT_STATE_PLAYING_BUFFERING_START:

                break;
        }
        // The UI update runs last, after the player resources match the new state.
        resolveUIState(state);
    }

    /**
     * 显示Wifi确定框
     */
    @Override
    protected void showWifiDialog() {
        // With no network at all, only a toast is shown. Otherwise the dialog quotes mediaDTO's
        // size formatted by StringUtils, so mediaDTO must be set. Confirming calls startPlayLogic,
        // and cancelling only closes the dialog.
        if (!NetworkUtils.isAvailable(mContext)) {
            Toast.makeText(mContext, getResources().getString(R.string.no_net), Toast.LENGTH_LONG).show();
            return;
        }
        // The dialog needs the activity context rather than a possibly wrapped view context.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivityContext());
        builder.setMessage("您正在使用移动网络，继续播放将消耗您"+StringUtils.formatFileSize((long) mediaDTO.getSize()) + "流量");
        builder.setPositiveButton(getResources().getString(R.string.tips_not_wifi_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startPlayLogic();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.tips_not_wifi_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


    /**
     * Hides the inline bottom bar together with the preview duration label. The playback callbacks
     * use it to clear both at once.
     */
    public void hideBottomLayout() {
        bottomLayout.setVisibility(GONE);
        hideDurationText();
    }

    @Override
    protected void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        hideDurationText();
    }

    /**
     * Reverses enterSmallWidget. It removes the small window's wrapper, takes the state the
     * manager stored as last, copies the small player's parameters back into this view, and
     * restores the manager's previous listener before clearing it. Then it re-applies the state
     * and re-creates the render view here. Any exception is printed, which can leave the restore
     * half done.
     */
    @Override
    public void hideSmallVideo() {
        try {
            ViewGroup vp = (ViewGroup) (CommonUtil.scanForActivity(getContext())).findViewById(Window.ID_ANDROID_CONTENT);
            GSYVideoPlayer smallPlayer = (GSYVideoPlayer) vp.findViewById(getSmallId());
            removeViewParent(vp, getSmallId());
            // The state must be read before setStateAndUi below, which re-runs the resource and UI
            // logic for it on this instance.
            mCurrentState = getGSYVideoManager().getLastState();
            if (smallPlayer != null) {
                cloneParams(smallPlayer, this);
            }
            getGSYVideoManager().setListener(getGSYVideoManager().lastListener());
            getGSYVideoManager().setLastListener(null);
            setStateAndUi(mCurrentState);

            addTextureView();
            mSaveChangeViewTIme = System.currentTimeMillis();
            if (mVideoAllCallBack != null) {
                Debuger.printfLog("onQuitSmallWidget");
                mVideoAllCallBack.onQuitSmallWidget(mOriginUrl, mTitle, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Landscape opens fullscreen unless it is already open. Any other orientation leaves
     * fullscreen if needed and re-enables the orientation helper so that rotating again is
     * detected.
     */
    @Override
    public void onConfigurationChanged(Activity activity,
                                       Configuration newConfig,
                                       OrientationUtils orientationUtils,
                                       boolean hideActionBar,
                                       boolean hideStatusBar) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (!isIfCurrentIsFullscreen()) {
                startWindowFullscreen(activity, hideActionBar, hideStatusBar);
            }
        } else {
            if (isIfCurrentIsFullscreen()) {
                backFromFull(activity);
            }
            if (orientationUtils != null) {
                orientationUtils.setEnable(true);
            }
        }
    }

    /**
     * A start from NORMAL reports onClickStartIcon, which the callback in setupCallbacks answers
     * by hiding the bottom bar. A start from any other state, including the replay after
     * AUTO_COMPLETE, reports onClickStartError. Both paths then prepare the video.
     */
    @Override
    public void startButtonLogic() {
        if (mVideoAllCallBack != null && mCurrentState == CURRENT_STATE_NORMAL) {
            Debuger.printfLog("onClickStartIcon");
            mVideoAllCallBack.onClickStartIcon(mOriginUrl, mTitle, this);
        } else if (mVideoAllCallBack != null) {
            Debuger.printfLog("onClickStartError");
            mVideoAllCallBack.onClickStartError(mOriginUrl, mTitle, this);
        }
        prepareVideo();
    }

    /**
     * The fullscreen copy made by the parent receives this player's lock listener, its lock
     * setting and its custom drawables. The result is cast to StandardGSYVideoPlayer.
     */
    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        GSYBaseVideoPlayer gsyBaseVideoPlayer = super.startWindowFullscreen(context, actionBar, statusBar);
        if (gsyBaseVideoPlayer != null) {
            StandardGSYVideoPlayer sampleVideo = (StandardGSYVideoPlayer) gsyBaseVideoPlayer;
            sampleVideo.setLockClickListener(mLockClickListener);
            sampleVideo.setNeedLockFull(isNeedLockFull());
            applyFullscreenStyle(sampleVideo);
        }
        return gsyBaseVideoPlayer;
    }

    /**
     * Each drawable is copied only when this player has one. The visible progress bar needs both
     * its bar and thumb drawables.
     */
    private void applyFullscreenStyle(StandardGSYVideoPlayer sampleVideo) {
        if (mBottomProgressDrawable != null) {
            sampleVideo.setBottomProgressBarDrawable(mBottomProgressDrawable);
        }
        if (mBottomShowProgressDrawable != null && mBottomShowProgressThumbDrawable != null) {
            sampleVideo.setBottomShowProgressBarDrawable(mBottomShowProgressDrawable, mBottomShowProgressThumbDrawable);
        }
        if (mVolumeProgressDrawable != null) {
            sampleVideo.setDialogVolumeProgressBar(mVolumeProgressDrawable);
        }
        if (mDialogProgressBarDrawable != null) {
            sampleVideo.setDialogProgressBar(mDialogProgressBarDrawable);
        }
        // Colors are applied only when neither stored color is left at -11.
        if (mDialogProgressHighLightColor != -11
                && mDialogProgressNormalColor != -11) {
            sampleVideo.setDialogProgressColor(mDialogProgressHighLightColor, mDialogProgressNormalColor);
        }
    }

    @Override
    public void startPlayLogic() {
        super.startPlayLogic();
    }

    /**
     * 启动小屏幕播放。
     *
     * @param smallWidgetSize 小屏幕大小，包括宽高
     * @param topMargin       小屏幕的上边距
     */
    public CustomVideoPlayer enterSmallWidget(Point smallWidgetSize,
                                                  boolean actionBar,
                                                  boolean statusBar,
                                                  int topMargin) {
        //Window包含一个windowDecorView，类型是FrameLayout
        //Window.ID_ANDROID_CONTENT就是获取@android.id/content节点，这个节点也是一个FrameLayout
        ViewGroup vp = (ViewGroup) (CommonUtil.scanForActivity(getContext()))
                .findViewById(Window.ID_ANDROID_CONTENT);
        // Any earlier small window is removed first, so the content view never holds two.
        removeViewParent(vp, getSmallId());
        //textureView容器
        if (mTextureViewContainer != null && mTextureViewContainer.getChildCount() > 0) {
            try {
                mTextureViewContainer.removeAllViews();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // The copy is created by reflection, so any subclass needs a public constructor taking
            // only a Context. Any failure on this path is printed and the method returns null.
            CustomVideoPlayer videoPlayer = (CustomVideoPlayer) getClass().getConstructor(Context.class)
                    .newInstance(getActivityContext());
            videoPlayer.setId(getSmallId());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            FrameLayout frameLayout = new FrameLayout(mContext);
            // The small player is pinned to the top right below topMargin. The remaining screen
            // space is passed to SmallVideoTouch. For example, a 400x300 window on a 1080x1920
            // screen gives paddingRight 680 and paddingBottom 1620.
            LayoutParams layoutParams = new LayoutParams(smallWidgetSize.x, smallWidgetSize.y);
            int paddingRight = CommonUtil.getScreenWidth(mContext) - smallWidgetSize.x;
            int paddingBottom = CommonUtil.getScreenHeight(mContext) - smallWidgetSize.y;
            layoutParams.topMargin = topMargin;
            layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
            frameLayout.addView(videoPlayer, layoutParams);
            vp.addView(frameLayout, params);
            cloneParams(this, videoPlayer);
            videoPlayer.setIsTouchWiget(false);
            videoPlayer.hideDurationText();
            videoPlayer.addTextureView();
            videoPlayer.onClickUiToggle();
            videoPlayer.setVideoAllCallBack(mVideoAllCallBack);
            videoPlayer.setSmallVideoTextureView(
                    new com.shuyu.gsyvideoplayer.view.SmallVideoTouch(videoPlayer, paddingRight, paddingBottom));
            // This instance is remembered as the manager's last listener, so hideSmallVideo can
            // hand playback back to it.
            getGSYVideoManager().setLastListener(this);
            getGSYVideoManager().setListener(videoPlayer);
            if (mVideoAllCallBack != null) {
                Debuger.printfError("onEnterSmallWidget");
                mVideoAllCallBack.onEnterSmallWidget(mOriginUrl, mTitle, videoPlayer);
            }
            // The start button is hidden and its field cleared on the small player. The null
            // checks in updateStartImage and setSmallVideoTextureView then skip it.
            if (videoPlayer.startButton != null) {
                videoPlayer.startButton.setVisibility(View.GONE);
                videoPlayer.startButton = null;
            }
            return videoPlayer;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each call makes a new GSYRenderView inside mTextureViewContainer with the current rotation,
     * effect filter, matrix, renderer and mode. Callers clear the container first, as
     * enterSmallWidget does.
     */
    @Override
    protected void addTextureView() {
        mTextureView = new com.shuyu.gsyvideoplayer.render.GSYRenderView();
        mTextureView.addView(getContext(), mTextureViewContainer, mRotate, this, this, mEffectFilter, mMatrixGL, mRenderer, mMode);
    }

    @Override
    protected void resolveUIState(int state) {
        // Maps each state to its changeUiTo* method and sets the hide timer. PREPARING and PLAYING
        // start it, NORMAL, PAUSE and AUTO_COMPLETE cancel it, and buffering and ERROR leave it as
        // it is. Unknown states change nothing.
        switch (state) {
            case GSYVideoPlayer.CURRENT_STATE_NORMAL:
                changeUiToNormal();
                cancelDismissControlViewTimer();

                break;
            case GSYVideoPlayer.CURRENT_STATE_PREPAREING:
                changeUiToPreparingShow();
                startDismissControlViewTimer();
                break;
            case GSYVideoPlayer.CURRENT_STATE_PLAYING:
                changeUiToPlayingShow();
                startDismissControlViewTimer();
                break;
            case GSYVideoPlayer.CURRENT_STATE_PLAYING_BUFFERING_START:
                changeUiToPlayingBufferingShow();
                break;
            case GSYVideoPlayer.CURRENT_STATE_PAUSE:
                changeUiToPauseShow();
                cancelDismissControlViewTimer();
                break;
            case GSYVideoPlayer.CURRENT_STATE_ERROR:
                changeUiToError();
                break;
            case GSYVideoPlayer.CURRENT_STATE_AUTO_COMPLETE:
                changeUiToCompleteShow();
                cancelDismissControlViewTimer();
                break;
        }
    }

    @Override
    protected void changeUiToPlayingShow() {
        Debuger.printfLog("changeUiToPlayingShow");
        // While playing, the thumbnail and duration label are hidden and the controls shown. The
        // lock icon appears only in fullscreen with locking enabled. The final updateStartImage
        // hides the completion panel, because the state is no longer AUTO_COMPLETE.
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(startButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(previewDurationView, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE);

        if (mLoadingProgressBar instanceof ENDownloadView) {
            ((ENDownloadView) mLoadingProgressBar).reset();
        }
        updateStartImage();
    }

    @Override
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        // Closes the progress, volume and brightness dialogs of the fullscreen player before the
        // parent restores the inline view. A null player passes through the cast, but any player
        // that is not a CustomVideoPlayer would make the cast throw.
        CustomVideoPlayer gsy = (CustomVideoPlayer) gsyVideoPlayer;
        if (gsy != null) {
            gsy.dismissProgressDialog();
            gsy.dismissVolumeDialog();
            gsy.dismissBrightnessDialog();
        }
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);
    }

    @Override
    protected void changeUiToNormal() {
        Debuger.printfLog("changeUiToNormal");
        // The idle look shows the cover and start button with the bottom controls hidden.
        // updateStartImage then makes the duration label visible again.
        setViewShowState(thumbView, VISIBLE);
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(startButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE);
        updateStartImage();
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ((ENDownloadView) mLoadingProgressBar).reset();
        }
    }

    @Override
    protected void changeUiToPreparingShow() {
        Debuger.printfLog("changeUiToPreparingShow");
        setViewShowState(thumbView, VISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(startButton, INVISIBLE);
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mLoadingProgressBar, VISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, GONE);
        // The loading animation starts only when the ENDownloadView reports state 0, so an
        // animation that is already running is not restarted. The lock icon stays hidden while
        // preparing.
        if (mLoadingProgressBar instanceof ENDownloadView && ((ENDownloadView) mLoadingProgressBar).getCurrentState() == 0) {
            ((ENDownloadView) mLoadingProgressBar).start();
        }
    }

    @Override
    protected void setSmallVideoTextureView() {
        // Strips the small window down to the video. Seeking and the fullscreen button lose their
        // touch listeners, the time texts and start button are hidden, and a black background is
        // shown behind the video.
        if (mProgressBar != null) {
            mProgressBar.setOnTouchListener(null);
            mProgressBar.setVisibility(INVISIBLE);
        }
        if (fullscreenBgView != null) {
            fullscreenBgView.setBackgroundResource(R.color.black);
            fullscreenBgView.setVisibility(VISIBLE);
        }
        if (mFullscreenButton != null) {
            mFullscreenButton.setOnTouchListener(null);
            mFullscreenButton.setVisibility(INVISIBLE);
        }
        if (mCurrentTimeTextView != null) {
            mCurrentTimeTextView.setVisibility(INVISIBLE);
        }
        if (mTotalTimeTextView != null) {
            mTotalTimeTextView.setVisibility(INVISIBLE);
        }
        if (startButton != null) {
            startButton.setVisibility(View.GONE);
        }
        if (mTextureViewContainer != null) {
            mTextureViewContainer.setOnClickListener(null);
        }
        if (mSmallClose != null) {
            mSmallClose.setVisibility(View.VISIBLE);
            // The close button restores the inline player through hideSmallVideo and then releases
            // playback.
            mSmallClose.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideSmallVideo();
                    //noinspection all
                    releaseVideos();
                }
            });
        }
    }

    @Override
    public void startAfterPrepared() {
        // After the parent starts playback, the bottom controls and start button are hidden again
        // so the video appears without controls.
        super.startAfterPrepared();
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(startButton, INVISIBLE);
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        // The stored position is reset after the parent's handling on both completion paths.
        mCurrentPosition = 0;
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        mCurrentPosition = 0;
    }

    @Override
    public void releaseVideos() {
        super.releaseVideos();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // In fullscreen with mHideKey set, every click hides the navigation keys again before it
        // is handled.
        if (mHideKey && mIfCurrentIsFullscreen) {
            CommonUtil.hideNavKey(mContext);
        }

        if (i == R.id.start) {
            clickStartIcon();
        } else if (i == R.id.surface_container && mCurrentState == CURRENT_STATE_ERROR) {
            if (mVideoAllCallBack != null) {
                Debuger.printfLog("onClickStartError");
                mVideoAllCallBack.onClickStartError(mOriginUrl, mTitle, this);
            }
            prepareVideo();
        } else if (i == R.id.thumb) {
            // Thumbnail taps do nothing unless mThumbPlay is set.
            if (!mThumbPlay) {
                return;
            }
            if (TextUtils.isEmpty(mUrl)) {
                Debuger.printfError("********" + getResources().getString(R.string.no_url));
                return;
            }
            if (mCurrentState == CURRENT_STATE_NORMAL) {
                // Plays at once for local URLs starting with "file", on Wi-Fi, or when the Wi-Fi
                // tip is disabled. Otherwise it asks first through showWifiDialog. After
                // completion, a thumbnail tap only toggles the controls.
                if (mUrl.startsWith("file")
                        || CommonUtil.isWifiConnected(getActivityContext())
                        || !mNeedShowWifiTip) {
                    startPlayLogic();
                } else {
                    showWifiDialog();
                    return;
                }
            } else if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
                onClickUiToggle();
            }
        } else if (i == R.id.surface_container) {
            // The blank-area callbacks fire only for the current media listener, but the hide
            // timer restarts for every tap.
            if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                if (mIfCurrentIsFullscreen) {
                    Debuger.printfLog("onClickBlankFullscreen");
                    mVideoAllCallBack.onClickBlankFullscreen(mOriginUrl, mTitle, this);
                } else {
                    Debuger.printfLog("onClickBlank");
                    mVideoAllCallBack.onClickBlank(mOriginUrl, mTitle, this);
                }
            }
            startDismissControlViewTimer();
        }
    }

    @Override
    protected void changeUiToCompleteShow() {
        Debuger.printfLog("changeUiToCompleteShow");
        // After completion, the duration label stays hidden while the cover and start button
        // return. updateStartImage then removes the start button again and shows the share panel.
        hideDurationText();
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(startButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE);
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ((ENDownloadView) mLoadingProgressBar).reset();
        }
        updateStartImage();
    }


    /**
     * 退出全屏
     */
    @Override
    protected void backToNormal () {
        // Finds the fullscreen player by its id in the activity's content view. With the animation
        // enabled, it shrinks that player back to the saved list-item position and size in a
        // delayed transition, and restores the inline view after 400 ms so the transition can
        // finish first. Without the animation the restore waits 50 ms. When no fullscreen player
        // exists, it restores immediately with null views.
        final ViewGroup vp = (ViewGroup) (CommonUtil.scanForActivity(getContext())).findViewById(Window.ID_ANDROID_CONTENT);
        final View oldF = vp.findViewById(getFullId());
        if (oldF != null) {
            //全屏的播放器
            final GSYVideoPlayer gsyVideoPlayer = (GSYVideoPlayer) oldF;
            if (mShowFullAnimation) {
                TransitionManager.beginDelayedTransition(vp);
                FrameLayout.LayoutParams frameLayout = (FrameLayout.LayoutParams) gsyVideoPlayer.getLayoutParams();
                frameLayout.setMargins(mListItemRect[0], mListItemRect[1], 0, 0);
                frameLayout.width = mListItemSize[0];
                frameLayout.height = mListItemSize[1];
                frameLayout.gravity = Gravity.NO_GRAVITY;
                gsyVideoPlayer.setLayoutParams(frameLayout);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);
                    }
                }, 400);
            } else {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);
                    }
                }, 50);

            }
        } else {
            resolveNormalVideoShow(null, vp, null);
        }
    }
}
