/*
 * Extends the standard player superclass into an inline feed video view that loads a sized
 * thumbnail and a blurred background from a VideoDetail, shows a duration label before playback,
 * and swaps in a share panel when playback completes. Callers set the VideoDetail and DataAllBean,
 * then start a URL through playVideoList or the superclass setUp. The thumbnail, duration label,
 * mobile-data dialog and share buttons all read those two fields. State changes flow through
 * setStateAndUi, which releases or times resources for each state and then calls resolveUIState to
 * pick the visible controls. Fullscreen and floating small-window copies are built from this view,
 * get its settings cloned across, and pass the shared video manager's listener back and forth.
 */
package com.melvabex.pidou.video;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.mellaro.share_login.ShareHelper;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.melvabex.pidou.R;
import com.melvabex.pidou.bean.DataAllBean;
import com.melvabex.pidou.bean.VideoDetail;
import com.melvabex.pidou.utils.BizUtils;
import com.melvabex.pidou.utils.FrescoHelper;
import com.melvabex.pidou.weiget.RetainingDataSourceSupplier;

import common.utils.DateUtils;
import common.utils.StringUtils;
import common.utils.ToastUtils;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import moe.codeest.enviews.ENDownloadView;

public class CustomVideoPlayer extends StandardGSYVideoPlayer {
    /**
     * Sized by sizeThumbView so its width keeps the video's aspect ratio at the adaptive height,
     * then loaded by loadThumbnail.
     */
    public SimpleDraweeView thumbView;
    /**
     * Full-width blurred copy of the first frame image, set up by loadBlurBackground.
     */
    public SimpleDraweeView thumbBlurView;
    public View fullscreenBgView;
    /**
     * Start button wired to clickStartIcon; on the floating small copy it is hidden and set to
     * null, so the null checks in updateStartImage and setSmallVideoTextureView matter.
     */
    public ImageView startView;
    public LinearLayout bottomLayout;
    private RelativeLayout topLayout;
    private ImageView imageView;
    public FrameLayout surfaceContainer;
    private RelativeLayout thumbLayout;
    public RelativeLayout groupParent;
    /**
     * Duration label shown in the normal state and hidden by hideControls, hideDuration and the
     * playing and completion UI changes.
     */
    public TextView previewDurationView;
    /**
     * Item shared from the completion panel; it must be set through setDataAllBean before a share
     * button is tapped.
     */
    private DataAllBean dataAllBean;
    /**
     * Playlist and position stored by playVideoListAt; only the entry at currentIndex is passed to
     * setUp.
     */
    protected List<VideoDetail> videoList = new ArrayList<>();
    protected int currentIndex;
    /**
     * Source of sizes, first frame URL, duration and file size; setVideoDetail must run before
     * loadThumbnail, loadBlurBackground or the mobile-data dialog, while showDuration alone
     * handles null.
     */
    private VideoDetail videoDetail;
    private TextView replayTextView;
    /**
     * Handed to the share helper on every share call.
     */
    private ShareHelper.ModelShareListener<DataAllBean> externalShareListener;

    public CustomVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    /**
     * showSmallWindow builds small copies through a public Context-only constructor found by
     * reflection on the runtime class, so a subclass must declare its own public one.
     */
    public CustomVideoPlayer(Context context) {
        super(context);
    }

    public CustomVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        // The view lookups follow super.init; the thumb image layout is forced visible and routed
        // to this view's click handling.
        super.init(context);
        groupParent = (RelativeLayout) findViewById(R.id.group_parent);
        thumbView = (SimpleDraweeView) findViewById(R.id.video_thumb);
        thumbBlurView = ((SimpleDraweeView) findViewById(R.id.video_thumb_blur));
        previewDurationView = (TextView) findViewById(R.id.tv_video_preview_duration);
        fullscreenBgView = findViewById(R.id.viewFullscreenBg);
        startView = (ImageView) findViewById(R.id.start);
        bottomLayout = (LinearLayout) findViewById(R.id.layout_bottom);
        replayTextView = (TextView) findViewById(R.id.replay_text);
        topLayout = (RelativeLayout) findViewById(R.id.layout_top);
        surfaceContainer = (FrameLayout) findViewById(R.id.surface_container);
        thumbLayout = (RelativeLayout) findViewById(R.id.thumb);
        bindClickListeners();
        if (mThumbImageViewLayout != null) {
            mThumbImageViewLayout.setVisibility(View.VISIBLE);
            mThumbImageViewLayout.setOnClickListener(this);
        }
    }

    private void bindClickListeners() {
        // The start icon goes straight to this class's clickStartIcon, which starts, pauses,
        // resumes or asks about mobile data depending on the state.
        startView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickStartIcon();
            }
        });
        // Start, prepare, prepared and fullscreen-exit events each hide the bottom bar and
        // duration label; on auto completion backFromFull runs first, then the same hiding.
        this.setVideoAllCallBack(new com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack() {
            @Override
            public void onClickStartIcon(String url, Object... objects) {
                hideControls();
            }

            @Override
            public void onStartPrepared(String url, Object... objects) {
                hideControls();
            }

            @Override
            public void onPrepared(String url, Object... objects) {
                hideControls();
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                hideControls();
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                backFromFull(getContext());
                hideControls();
            }
        });
        // The replay text on the completion panel also goes through clickStartIcon, which in the
        // complete state calls startButtonLogic to prepare the video again.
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

    @Override
    public int getLayoutId() {
        // The landscape layout is picked when the fullscreen flag is already set at inflation,
        // otherwise the inline one; both must contain the ids looked up in init, since
        // bindClickListeners calls methods on those views.
        int layoutId = R.layout.custom_new_video_layout;
        if (mIfCurrentIsFullscreen) {
            layoutId = R.layout.sample_video_land;
        }
        return layoutId;
    }

    @Override
    public void updateStartImage() {
        // After the superclass sets the start icon, the normal state re-shows the duration label
        // and the complete state swaps the start button for the share panel; every other state
        // hides the panel.
        super.updateStartImage();
        if (mCurrentState == CURRENT_STATE_NORMAL) {
            if (previewDurationView.getVisibility() != VISIBLE) {
                previewDurationView.setVisibility(VISIBLE);
            }
        }
        if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            if (startView != null) {
                startView.setVisibility(View.GONE);
            }
            showCompleteView();
        } else {
            hideCompleteView();
        }
    }

    /**
     * Convenience entry with no cache directory and empty headers; all three public overloads end
     * in playVideoListAt with changeState true.
     */
    public boolean playVideoList(List<VideoDetail> videoList, boolean shouldCache, int currentVideoPosition) {
        return playVideoListWithHeaders(videoList, shouldCache, currentVideoPosition, null, new HashMap<String, String>());
    }

    public boolean playVideoListWithCache(List<VideoDetail> videoList, boolean shouldCache, int currentVideoPosition, File cacheDir) {
        return playVideoListWithHeaders(videoList, shouldCache, currentVideoPosition, cacheDir, new HashMap<String, String>());
    }

    public boolean playVideoListWithHeaders(List<VideoDetail> videoList, boolean shouldCache, int currentVideoPosition, File cacheDir, Map<String, String> headers) {
        return playVideoListAt(videoList, shouldCache, currentVideoPosition, cacheDir, headers, true);
    }

    /**
     * Stores the list, index and headers before setUp runs; currentVideoPosition must be a valid
     * index, since List.get throws otherwise. Returns whatever setUp returns for that entry's
     * video URL.
     */
    protected boolean playVideoListAt(List<VideoDetail> videoList, boolean shouldCache, int currentVideoPosition, File cacheDir, Map<String, String> headers, boolean changeState) {
        this.videoList = videoList;
        currentIndex = currentVideoPosition;
        mMapHeadData = headers;
        return setUp(videoList.get(currentVideoPosition).getVideoUrl(), shouldCache, cacheDir, null, changeState);
    }

    /**
     * Stretches the blur view to full width and takes its height from the adaptive helper, passing
     * true for portrait videos whose width is less than their height, then loads a blurred copy of
     * the first frame image.
     */
    public void loadBlurBackground() {
        int width = videoDetail.getWidth();
        int height = videoDetail.getHeight();
        ViewGroup.LayoutParams layoutParams = thumbBlurView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = BizUtils.getAdaptiveHeight(getContext(), width < height);
        thumbBlurView.setLayoutParams(layoutParams);
        FrescoHelper.displayBlurImage(thumbBlurView, videoDetail.getFirstUrl(), 10, 10);
    }

    /**
     * Height comes from the adaptive helper and width follows the aspect ratio: for a 720 by 1280
     * video and an adaptive height of 600, width is 600 / 1280 * 720 = 337.5, truncated to 337.
     * The float division keeps the fraction until the final cast.
     */
    private void sizeThumbView(SimpleDraweeView view) {
        int width = videoDetail.getWidth();
        int height = videoDetail.getHeight();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = BizUtils.getAdaptiveHeight(getContext(), width < height);
        layoutParams.width = (int) (layoutParams.height / (float) height * width);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Sizes the view first, then installs a hierarchy whose placeholder is centered and only
     * scaled down to fit while the image loads.
     */
    public void loadThumbnail() {
        sizeThumbView(thumbView);
        GenericDraweeHierarchyBuilder builder = GenericDraweeHierarchyBuilder.newInstance(getContext().getResources());
        builder.setPlaceholderImage(getContext().getResources().getDrawable(R.drawable.place_holder));
        builder.setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
        GenericDraweeHierarchy hierarchy = builder.build();
        thumbView.setHierarchy(hierarchy);
        // The first frame URL is fetched at full-fetch level through a retaining supplier wrapped
        // in a new controller; animated images do not start playing on their own.
        RetainingDataSourceSupplier supplier = new RetainingDataSourceSupplier();
        supplier.setSupplier(Fresco.getImagePipeline().getDataSourceSupplier(ImageRequest.fromUri(UriUtil.parseUriOrNull(videoDetail.getFirstUrl())), null, ImageRequest.RequestLevel.FULL_FETCH));
        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
        controllerBuilder.setDataSourceSupplier(supplier);
        controllerBuilder.setAutoPlayAnimations(false);
        thumbView.setController(controllerBuilder.build());
    }

    public void showDuration() {
        // Returns without touching the label when no VideoDetail is set.
        if (videoDetail == null) {
            return;
        }
        previewDurationView.setText(DateUtils.formatDuration(videoDetail.getDuration(), true));
        if (previewDurationView.getVisibility() != VISIBLE) {
            previewDurationView.setVisibility(VISIBLE);
        }
    }

    public void hideDuration() {
        // Writes visibility only when it differs, the same pattern the other show and hide helpers
        // use.
        if (previewDurationView.getVisibility() != GONE) {
            previewDurationView.setVisibility(GONE);
        }
    }

    public void setVideoDetail(VideoDetail videoDetail) {
        this.videoDetail = videoDetail;
    }

    /**
     * Calls backToProtVideo on the orientation helper when one is given, then asks the passed
     * player, not this one, to open fullscreen with the action bar kept and the status bar hidden.
     */
    public void startFullscreenFrom(CustomVideoPlayer videoView, OrientationUtils orientationUtils) {
        if (orientationUtils != null) {
            restoreOrientation(orientationUtils);
        }
        videoView.startWindowFullscreen(getContext(), false, true);
    }

    public void restoreOrientation(OrientationUtils orientationUtils) {
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
    }
    /**
     * Completion panel views, looked up the first time showCompleteView or hideCompleteView runs
     * and then reused.
     */
    private LinearLayout completeLayout;
    private TextView weixinView;
    private TextView wxCircleView;
    private TextView sinaView;
    private TextView qqView;
    private TextView replayButtonView;
    private TextView shareLineView;
    public View completeBgView;
    /**
     * Makes the panel and its background visible and rebinds the four share buttons on each call;
     * every button passes the dataAllBean field as it stands at tap time.
     */
    private void showCompleteView() {
        if (completeLayout ==null) {
            completeLayout = (LinearLayout) findViewById(R.id.ll_complate);
        }
        if (completeBgView ==null) {
            completeBgView = findViewById(R.id.viewVdeioComplateBg);
        }
        if (replayButtonView ==null) {
            replayButtonView = (TextView) findViewById(R.id.replay_text);
        }
        if (shareLineView == null) {
            shareLineView = (TextView) findViewById(R.id.tv_share_line);
        }
        if (weixinView == null) {
            weixinView = (TextView) findViewById(R.id.weixin);
        }
        if (wxCircleView == null) {
            wxCircleView = (TextView) findViewById(R.id.wxcircle);
        }
        if (sinaView == null) {
            sinaView = (TextView) findViewById(R.id.sina);
        }
        if (qqView == null) {
            qqView = (TextView) findViewById(R.id.qq);
        }
        if (completeLayout.getVisibility() != VISIBLE) {
            completeLayout.setVisibility(VISIBLE);
        }
        if (completeBgView.getVisibility() != VISIBLE) {
            completeBgView.setVisibility(VISIBLE);
        }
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
     * Runs from updateStartImage for every state except auto complete, and only writes visibility
     * when the views are not already GONE.
     */
    private void hideCompleteView() {
        if (completeLayout ==null) {
            completeLayout = (LinearLayout) findViewById(R.id.ll_complate);
        }
        if (completeBgView ==null) {
            completeBgView = findViewById(R.id.viewVdeioComplateBg);
        }
        if (replayButtonView ==null) {
            replayButtonView = (TextView) findViewById(R.id.replay_text);
        }
        if (shareLineView == null) {
            shareLineView = (TextView) findViewById(R.id.tv_share_line);
        }
        if (weixinView == null) {
            weixinView = (TextView) findViewById(R.id.weixin);
        }
        if (wxCircleView == null) {
            wxCircleView = (TextView) findViewById(R.id.wxcircle);
        }
        if (sinaView == null) {
            sinaView = (TextView) findViewById(R.id.sina);
        }
        if (qqView == null) {
            qqView = (TextView) findViewById(R.id.qq);
        }
        if (completeLayout.getVisibility() != GONE) {
            completeLayout.setVisibility(GONE);
        }
        if (completeBgView.getVisibility() != GONE) {
            completeBgView.setVisibility(GONE);
        }
    }

    /**
     * Created on first share unless one was injected through setUmengShare, then reused.
     */
    private ShareHelper umengShare;

    /**
     * The cast requires the view's context to be an Activity. The description falls back to the
     * title when the content is empty, and the thumbnail bitmap is built from the item's video
     * detail and id. Every call reconfigures the helper, including the external model listener,
     * before sharing.
     */
    private void shareVideo(DataAllBean videoInfo, SHARE_MEDIA shareMedia) {
        if (umengShare == null) {
            umengShare = new ShareHelper((Activity) getContext());
        }
        umengShare.setDefaultThumb(R.drawable.share_logo);
        umengShare.setTitle("皮豆");
        umengShare.setDescription(TextUtils.isEmpty(videoInfo.getContent()) ?videoInfo.getTitle():videoInfo.getContent());
        umengShare.setUrl("http://video.example/detail?id="+videoInfo.getId());
        umengShare.setThumbBitmap(BizUtils.buildShareThumbnail(getContext(),videoInfo.getVideoDetail(),videoInfo.getId()));
        umengShare.setModelListener(externalShareListener);
        // A result shows one toast and an error another; start and cancel do nothing.
        umengShare.shareVideo(shareMedia, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                ToastUtils.show(getContext(), "分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                ToastUtils.show(getContext(), "分享失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
            }
        });
    }

    public void setExternalUmShareListener(ShareHelper.ModelShareListener<DataAllBean> externalUmShareListener) {
        this.externalShareListener =externalUmShareListener;
    }


    /**
     * An injected helper is the one shareVideo configures and uses instead of creating its own.
     */
    public void setUmengShare(ShareHelper umengShare) {
        this.umengShare = umengShare;
    }

    public void setDataAllBean(DataAllBean dataAllBean) {
        this.dataAllBean = dataAllBean;
    }

    /**
     * Removes the parent of the view with that id, not the view itself: showSmallWindow wraps each
     * small player in a FrameLayout added to the content view, so removing the parent drops the
     * whole wrapper. Removal errors are only printed.
     */
    private void removeViewWithId(ViewGroup parentView, int viewId) {
        View view = parentView.findViewById(viewId);
        if (view != null && view.getParent() != null) {
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            try {
                parentView.removeView(viewGroup);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int id = view.getId();
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            onClickUiToggle();
            startDismissControlViewTimer();
            return true;
        }

        if (id == R.id.fullscreen) {
            return false;
        }

        if (id == R.id.surface_container) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchSurfaceDown(x, y);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Deltas are measured from the down point stored by touchSurfaceDown: down at
                    // (100, 200) and now at (160, 205) gives deltaX 60 and deltaY 5.
                    float deltaX = x - mDownX;
                    float deltaY = y - mDownY;
                    float absDeltaX = Math.abs(deltaX);
                    float absDeltaY = Math.abs(deltaY);

                    // The gesture type is settled once per drag, while no seek, volume or
                    // brightness change is active, and only where touch gestures are enabled for
                    // the current mode.
                    if ((mIfCurrentIsFullscreen && mIsTouchWigetFull) || (mIsTouchWiget && !mIfCurrentIsFullscreen)) {
                        if (!mChangePosition && !mChangeVolume && !mBrightness) {
                            touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
                        }
                    }
                    touchSurfaceMove(deltaX, deltaY, y);

                    break;
                case MotionEvent.ACTION_UP:
                    // After completion a lift returns at once, skipping the timers and the gesture
                    // detector.
                    if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE)
                        return true;

                    startDismissControlViewTimer();
                    touchSurfaceUp();

                    startProgressTimer();
                    if (mHideKey && mShowVKey) {
                        return true;
                    }
                    break;
            }
            // Every surface event except a lift that returned early also reaches the gesture
            // detector.
            gestureDetector.onTouchEvent(motionEvent);
        } else if (id == R.id.progress) {
            // Down and move fall through to the code after the switch, which stops the progress
            // timer and asks every ancestor not to intercept, so the drag stays on the bar; up
            // undoes both, restarts the timers and resets the stored brightness to -1.
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    cancelDismissControlViewTimer();
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                    startDismissControlViewTimer();
                    startProgressTimer();
                    ViewParent vpdown = getParent();
                    while (vpdown != null) {
                        vpdown.requestDisallowInterceptTouchEvent(false);
                        vpdown = vpdown.getParent();
                    }
                    mBrightnessData = -1f;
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
        return false;
    }

    @Override
    public void clickStartIcon() {
        if (TextUtils.isEmpty(mUrl)) {
            Debuger.printfError("********" + getResources().getString(R.string.no_url));
            return;
        }
        if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR) {
            // The dialog is offered only for URLs not starting with file, off wifi, and while the
            // tip is enabled; otherwise the start goes ahead directly.
            if (!mUrl.startsWith("file") && !CommonUtil.isWifiConnected(getContext()) && mNeedShowWifiTip) {
                showWifiDialog();
                return;
            }
            startButtonLogic();
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            // Pausing hides the controls before the manager pause; the stop callbacks fire only
            // when this view is the manager's current listener.
            hideControls();
            getGSYVideoManager().pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
            if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                hideControls();
                if (mIfCurrentIsFullscreen) {
                    Debuger.printfLog("onClickStopFullscreen");
                    mVideoAllCallBack.onClickStopFullscreen(mOriginUrl, mTitle, this);
                } else {
                    Debuger.printfLog("onClickStop");
                    mVideoAllCallBack.onClickStop(mOriginUrl, mTitle, this);
                }
            }
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            hideControls();
            if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                if (mIfCurrentIsFullscreen) {
                    Debuger.printfLog("onClickResumeFullscreen");
                    mVideoAllCallBack.onClickResumeFullscreen(mOriginUrl, mTitle, this);
                } else {
                    Debuger.printfLog("onClickResume");
                    mVideoAllCallBack.onClickResume(mOriginUrl, mTitle, this);
                }
            }
            // The resume callbacks fire before the manager restarts playback.
            getGSYVideoManager().start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        } else if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            startButtonLogic();
        }
    }

    @Override
    protected void setStateAndUi(int state) {
        mCurrentState = state;

        // The prepared flag is cleared on a return to normal while this view is the current
        // listener, on completion and on error.
        if ((mCurrentState == CURRENT_STATE_NORMAL && isCurrentMediaListener()) ||
                (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) ||
                (mCurrentState == CURRENT_STATE_ERROR)) {
            mHadPrepared = false;
        }

        switch (mCurrentState) {
            case CURRENT_STATE_NORMAL:
                // The media player is released only when this view is the manager's listener, so
                // another view going to normal leaves shared playback alone; audio focus and
                // network state are released either way.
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
            case CURRENT_STATE_PREPAREING:
                resetProgressAndTime();
                break;
            case CURRENT_STATE_PLAYING:
                startProgressTimer();
                break;
            case CURRENT_STATE_PAUSE:
                startProgressTimer();
                break;
            case CURRENT_STATE_ERROR:
                if (isCurrentMediaListener()) {
                    getGSYVideoManager().releaseMediaPlayer();
                }
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                // Completion pins both progress bars at 100 and copies the total time text into
                // the current time label.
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
        }
        resolveUIState(mCurrentState);
    }

    @Override
    protected void showWifiDialog() {
        // With no network a toast replaces the dialog. The message includes the formatted file
        // size from videoDetail, so setVideoDetail must have run; confirm calls startPlayLogic and
        // cancel only dismisses.
        if (!NetworkUtils.isAvailable(mContext)) {
            Toast.makeText(mContext, getResources().getString(R.string.no_net), Toast.LENGTH_LONG).show();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivityContext());
        builder.setMessage("您正在使用移动网络，继续播放将消耗您" + StringUtils.formatFileSize(videoDetail.getFileSize()) + "流量");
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

    public void hideControls() {
        // Used by most playback callbacks; it hides only the bottom layout and the duration label.
        bottomLayout.setVisibility(GONE);
        hideDuration();
    }

    @Override
    protected void changeUiToCompleteShow() {
        super.changeUiToCompleteShow();

        hideDuration();
    }

    @Override
    public void hideSmallVideo() {
        try {
            // Closes the floating copy: the small player is found by its id in the content view
            // and its wrapper removed, the state saved in the manager is restored, settings are
            // copied back, and the manager's listener returns from the small player to this view
            // before the UI is redrawn on a new render view. Any exception is printed and the
            // remaining steps are skipped.
            ViewGroup vp = (ViewGroup) CommonUtil.scanForActivity(getContext()).findViewById(android.R.id.content);
            final GSYVideoPlayer fullPlayer = (GSYVideoPlayer) vp.findViewById(getSmallId());
            removeViewWithId(vp, getSmallId());

            mCurrentState = getGSYVideoManager().getLastState();

            if (fullPlayer != null) {
                cloneParams(fullPlayer, this);
            }

            // Reverses showSmallWindow, which stored this view as the manager's last listener.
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

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils, boolean hideActionBar, boolean hideStatusBar) {
        super.onConfigurationChanged(newConfig);
        // Landscape opens fullscreen unless it is already open; any other orientation leaves
        // fullscreen if needed and re-enables the orientation helper.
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
     * A start from the normal state is reported through onClickStartIcon, any other state through
     * onClickStartError. prepareVideo runs in every case, even with no callback set.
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
     * Only styles that have been set are copied. The two dialog colors are applied only when
     * neither is left at -11.
     */
    private void applyProgressStyles(StandardGSYVideoPlayer player) {
        //全屏时
        if (mBottomProgressDrawable != null) {
            player.setBottomProgressBarDrawable(mBottomProgressDrawable);
        }
        if (mBottomShowProgressDrawable != null && mBottomShowProgressThumbDrawable != null) {
            player.setBottomShowProgressBarDrawable(mBottomShowProgressDrawable, mBottomShowProgressThumbDrawable);
        }
        if (mVolumeProgressDrawable != null) {
            player.setDialogVolumeProgressBar(mVolumeProgressDrawable);
        }
        if (mDialogProgressBarDrawable != null) {
            player.setDialogProgressBar(mDialogProgressBarDrawable);
        }
        if (mDialogProgressHighLightColor != -11 && mDialogProgressNormalColor != -11) {
            player.setDialogProgressColor(mDialogProgressHighLightColor, mDialogProgressNormalColor);
        }
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean hideActionBar, boolean hideStatusBar) {

        // The superclass builds the fullscreen player; this copies the lock listener, the lock
        // flag and the progress styles that are set onto it, and the cast requires it to be a
        // StandardGSYVideoPlayer.
        GSYBaseVideoPlayer gsyBaseVideoPlayer = super.startWindowFullscreen(context, hideActionBar, hideStatusBar);
        if (gsyBaseVideoPlayer != null) {
            StandardGSYVideoPlayer player = (StandardGSYVideoPlayer) gsyBaseVideoPlayer;
            player.setLockClickListener(mLockClickListener);
            player.setNeedLockFull(isNeedLockFull());
            applyProgressStyles(player);
        }
        return gsyBaseVideoPlayer;
    }

    private void showFullscreenBg() {
        fullscreenBgView.setVisibility(VISIBLE);
    }

    @Override
    public void startPlayLogic() {
        super.startPlayLogic();
    }

    public CustomVideoPlayer showSmallWindow(Point size, boolean addToVad, boolean actionBar, int actionBarHeight) {
        // Floats a copy of this player in the activity content view: any earlier small window is
        // removed, this view's render container is emptied, and a new instance is placed at the
        // top right, below actionBarHeight, at size.x by size.y. Returns the copy, or null if any
        // step throws.
        ViewGroup vp = (ViewGroup) CommonUtil.scanForActivity(getContext()).findViewById(android.R.id.content);

        //去掉已存在的small
        removeViewWithId(vp, getSmallId());

        // Emptying this container drops the current render view; hideSmallVideo builds a fresh one
        // with addTextureView.
        if (mTextureViewContainer != null && mTextureViewContainer.getChildCount() > 0) {
            try {
                mTextureViewContainer.removeAllViews();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            Constructor<CustomVideoPlayer> constructor = (Constructor<CustomVideoPlayer>) CustomVideoPlayer.this.getClass().getConstructor(Context.class);
            CustomVideoPlayer small = constructor.newInstance(getActivityContext());

            small.setId(getSmallId());
            LayoutParams lpParent = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            FrameLayout frameLayout = new FrameLayout(mContext);

            LayoutParams lp = new LayoutParams(size.x, size.y);
            //这边小窗口的逻辑，可以自己继续扩展， size.x,size.y是窗口大小
            int rightMargin = CommonUtil.getScreenWidth(mContext) - size.x;
            // Margins give the screen space left beside the window: on a 1080 by 1920 screen with
            // a 400 by 300 window, rightMargin is 680 and bottomMargin is 1620. Both go to the
            // small window's touch handler; only topMargin is set on the layout params.
            int bottomMargin = CommonUtil.getScreenHeight(mContext) - size.y;
            lp.topMargin = actionBarHeight;
            lp.gravity = Gravity.RIGHT | Gravity.TOP;

            frameLayout.addView(small, lp);
            vp.addView(frameLayout, lpParent);

            // Settings are cloned after the copy is attached; then its touch gestures are turned
            // off, the duration hidden, its own render view added, the controls toggled and the
            // same callback set.
            cloneParams(this, small);

            small.setIsTouchWiget(false);
            small.hideDuration();
            small.addTextureView();
            small.onClickUiToggle();
            small.setVideoAllCallBack(mVideoAllCallBack);
            small.setSmallVideoTextureView(new com.shuyu.gsyvideoplayer.view.SmallVideoTouch(small, rightMargin, bottomMargin));
            // The manager now reports to the small copy and keeps this view as the last listener,
            // which hideSmallVideo swaps back.
            getGSYVideoManager().setLastListener(this);
            getGSYVideoManager().setListener(small);
            if (mVideoAllCallBack != null) {
                Debuger.printfError("onEnterSmallWidget");
                mVideoAllCallBack.onEnterSmallWidget(mOriginUrl, mTitle, small);
            }
            if (small.startView != null) {
                // 小布局 隐藏开始按钮，按钮状态读取mCurrentState的状态，但是小布局需要始终为播放状态
                small.startView.setVisibility(GONE);
                // Nulling the field makes the null checks on the copy skip the start button from
                // now on.
                small.startView = null;
            }
            return small;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void addTextureView() {
        // A new render view is made on every call and attached to the container with the current
        // rotation, effect filter, matrix, renderer and mode.
        mTextureView = new com.shuyu.gsyvideoplayer.render.GSYRenderView();
        mTextureView.addView(getContext(), mTextureViewContainer, mRotate, this, this, mEffectFilter, mMatrixGL, mRenderer, mMode);
    }

    @Override
    protected void resolveUIState(int state) {
        // Maps each state to its UI change: normal, complete and pause cancel the control
        // auto-hide timer, preparing and playing start it, and error and buffering leave it as is.
        switch (state) {
            case CURRENT_STATE_NORMAL:
                changeUiToNormal();
                cancelDismissControlViewTimer();
                break;
            case CURRENT_STATE_PREPAREING:
                changeUiToPreparingShow();
                startDismissControlViewTimer();
                break;
            case CURRENT_STATE_PLAYING:
                changeUiToPlayingShow();
                startDismissControlViewTimer();
                break;
            case CURRENT_STATE_ERROR:
                changeUiToError();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                changeUiToCompleteShow();
                cancelDismissControlViewTimer();
                break;
            case CURRENT_STATE_PAUSE:
                changeUiToPauseShow();
                cancelDismissControlViewTimer();
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                changeUiToPlayingBufferingShow();
                break;
        }
    }


    @Override
    protected void changeUiToPlayingShow() {
        // Shows the top and bottom bars and the start button and hides the thumbnail, loading
        // indicator, duration and bottom progress; the lock button appears only in fullscreen with
        // locking enabled. The loading animation is reset before the start icon is updated.
        Debuger.printfLog("changeUiToPlayingShow");
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(startView, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(previewDurationView, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE);
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ((ENDownloadView) mLoadingProgressBar).reset();
        }
        updateStartImage();
    }

    /**
     * The cast requires the player passed in to be a CustomVideoPlayer or null. Its progress, volume
     * and brightness dialogs are closed before the superclass restores the normal view.
     */
    @Override
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        CustomVideoPlayer playerView = (CustomVideoPlayer) gsyVideoPlayer;
        if (playerView != null) {
            playerView.dismissProgressDialog();
            playerView.dismissVolumeDialog();
            playerView.dismissBrightnessDialog();
        }
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);
    }

    @Override
    protected void changeUiToNormal() {
        // Like the playing layout but with the thumbnail shown and the bottom bar hidden; the
        // duration label is left alone here, and updateStartImage re-shows it in the normal state.
        Debuger.printfLog("changeUiToNormal");
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(startView, VISIBLE);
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
        // Shows the thumbnail and loading indicator and hides the bottom bar, start button and
        // lock; the download-style indicator starts only when its getCurrentState returns 0.
        Debuger.printfLog("changeUiToPreparingShow");
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(startView, INVISIBLE);
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mLoadingProgressBar, VISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, GONE);
        if (mLoadingProgressBar instanceof ENDownloadView
                && ((ENDownloadView) mLoadingProgressBar).getCurrentState() == 0) {
            ((ENDownloadView) mLoadingProgressBar).start();
        }
    }

    @Override
    protected void setSmallVideoTextureView() {
        // Strips the small copy down to its video: the progress bar, fullscreen button, time
        // labels and start button are hidden, their touch or click handlers cleared, and the
        // background view turns black. The close button first hands playback back through
        // hideSmallVideo, then calls releaseVideos.
        if (mProgressBar != null) {
            mProgressBar.setOnTouchListener(null);
            mProgressBar.setVisibility(View.INVISIBLE);
        }
        if (fullscreenBgView !=null) {
            fullscreenBgView.setBackgroundResource(R.color.black);
            fullscreenBgView.setVisibility(VISIBLE);
        }
        if (mFullscreenButton != null) {
            mFullscreenButton.setOnTouchListener(null);
            mFullscreenButton.setVisibility(View.INVISIBLE);
        }
        if (mCurrentTimeTextView != null) {
            mCurrentTimeTextView.setVisibility(View.INVISIBLE);
        }
        if (mTotalTimeTextView != null) {
            mTotalTimeTextView.setVisibility(View.INVISIBLE);
        }
        if (startView !=null) {
            startView.setVisibility(View.GONE);
        }
        if (mTextureViewContainer != null) {
            mTextureViewContainer.setOnClickListener(null);
        }
        if (mSmallClose != null) {
            mSmallClose.setVisibility(VISIBLE);
            mSmallClose.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideSmallVideo();
                    releaseVideos();
                }
            });
        }
    }

    @Override
    public void startAfterPrepared() {
        // Hides the bottom bar and start button once the superclass has started playback after
        // preparing.
        super.startAfterPrepared();
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(startView, INVISIBLE);
    }

    @Override
    public void onAutoCompletion() {
        // Both completion paths clear mCurrentPosition after the superclass handling, so the
        // stored position reads 0 once playback ends.
        super.onAutoCompletion();
        mCurrentPosition = 0;
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        mCurrentPosition = 0;
    }
}
