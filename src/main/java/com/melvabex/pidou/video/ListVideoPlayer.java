/*
 * Extends the library's standard video player so a list item can play one entry from a list of
 * video details, show a sized cover and a blurred backdrop from a media record, and offer replay
 * and share buttons once playback completes. State changes pass through setStateAndUi, which
 * handles timers and the shared media player and then calls resolveUIState to pick a changeUiTo*
 * method; updateStartImage, reached from the completion path, shows or hides the completion panel.
 * The uiToggled flag records that the user opened the controls, so buffering and playing updates
 * leave them visible. The cover helpers need setMediaDTO first, and sharing reads whatever
 * setDataAllBean stored.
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
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.mellaro.share_login.ShareHelper;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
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
import common.utils.ScreenUtils;
import common.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import moe.codeest.enviews.ENDownloadView;

public class ListVideoPlayer extends StandardGSYVideoPlayer {

    /**
     * Index into videoList set by startPlaylist; the entry at this index supplies the URL passed
     * to setUp.
     */
    protected int playIndex;  // 在列表里播放第几个
    /**
     * Set true by onClickUiToggle and onStartTrackingTouch, cleared by changeUiToNormal and
     * resolveNormalVideoShow; the buffering and playing UI updates read it to decide whether to
     * hide the bars.
     */
    protected boolean uiToggled; // 自己设置是否显示控制面板

    /**
     * Replaced by startPlaylist with the caller's own list object, so later changes the caller
     * makes to that list are seen here.
     */
    protected List<VideoDetail> videoList = new ArrayList<>();

    /**
     * Looked up in init from whichever layout getLayoutId chose; public so outside code can adjust
     * them directly, and any may be null if that layout lacks the id.
     */
    public RelativeLayout groupParent;
    public SimpleDraweeView blurThumbView;
    public SimpleDraweeView thumbView;
    public TextView previewDurationText;
    public View fullscreenBgView;
    public ImageView startIcon;
    public LinearLayout bottomLayout;
    public FrameLayout surfaceContainer;

    private ImageView coverImage;
    private RelativeLayout thumbLayout;
    /**
     * Media record supplying the cover URL, width, height and duration used by the thumbnail, blur
     * and duration helpers; stays null until setMediaDTO is called.
     */
    private MediaDTO mediaDto;
    private TextView replayText;
    private RelativeLayout topLayout;

    /**
     * Completion-panel views are not found in init but looked up on the first call to
     * showCompleteViews or hideCompleteViews and then kept in these fields.
     */
    private LinearLayout completeLayout;
    private View completeBgView;
    //播放器状态为Completed的时候的控件
    private TextView replayTextView;
    private TextView shareLineText;
    private TextView weixinText;
    private TextView wxCircleText;
    private TextView sinaText;
    private TextView qqText;
    /**
     * Created on the first share from the view's context, unless one was supplied earlier through
     * setUmengShare.
     */
    private ShareHelper umengShare;
    /**
     * Item the completion share buttons send; read at click time, not when the panel is shown.
     */
    private DataAllBean dataAllBean;
    /**
     * Handed to the share helper before every share so outside code learns of the result.
     */
    private ShareHelper.ModelShareListener<DataAllBean> externalShareListener;

    public ListVideoPlayer(Context context) {
        super(context);
    }

    public ListVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public ListVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        groupParent = (RelativeLayout) findViewById(R.id.group_parent);
        thumbView = (SimpleDraweeView) findViewById(R.id.video_thumb);
        blurThumbView = (SimpleDraweeView) findViewById(R.id.video_thumb_blur);
        previewDurationText = (TextView) findViewById(R.id.tv_video_preview_duration);
        fullscreenBgView = findViewById(R.id.viewFullscreenBg);
        startIcon = (ImageView) findViewById(R.id.start);
        bottomLayout = (LinearLayout) findViewById(R.id.layout_bottom);
        replayText = (TextView) findViewById(R.id.replay_text);
        topLayout = (RelativeLayout) findViewById(R.id.layout_top);
        surfaceContainer = (FrameLayout) findViewById(R.id.surface_container);
        thumbLayout = (RelativeLayout) findViewById(R.id.thumb);
        setupListeners();

        // The thumbnail container is forced visible and routed to this player's onClick, where a
        // thumbnail tap can start playback.
        if (mThumbImageViewLayout != null){
            mThumbImageViewLayout.setVisibility(VISIBLE);
            mThumbImageViewLayout.setOnClickListener(this);
        }
    }

    private void setupListeners() {
        // One callback hides the bottom bar and duration label when playback starts preparing, the
        // start icon is clicked, preparation finishes, or fullscreen is left, so controls stay out
        // of view at each of these points.
        setVideoAllCallBack(new com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack() {
            @Override
            public void onStartPrepared(String url, Object... objects) {
                hideControls();
            }

            @Override
            public void onClickStartIcon(String url, Object... objects) {
                hideControls();
            }

            @Override
            public void onPrepared(String url, Object... objects) {
                hideControls();
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                // Completion first drops back out of fullscreen, then hides the controls on this
                // player.
                backFromFull(getContext());
                hideControls();
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                hideControls();
            }
        });


        // The replay button goes through clickStartIcon, whose AUTO_COMPLETE branch restarts
        // playback through startButtonLogic.
        replayText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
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
        return mIfCurrentIsFullscreen ? R.layout.sample_video_land : R.layout.custom_new_video_layout;
    }

    @Override
    public void updateStartImage() {
        super.updateStartImage();
        if (mCurrentState == CURRENT_STATE_NORMAL) {
            if (previewDurationText.getVisibility() != VISIBLE) {
                previewDurationText.setVisibility(VISIBLE);
            }
        }
        if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            if (startIcon != null){
                startIcon.setVisibility(GONE);
            }
            showCompleteViews();
        } else {
            hideCompleteViews();
        }
    }

    /**
     * Shorter overloads fill in a null cache path, an empty header map and changeState true before
     * reaching the protected version.
     */
    public boolean startPlaylist(List<VideoDetail> videoList, boolean cacheWithPlay, int playPosition) {
        return startPlaylist(videoList, cacheWithPlay, playPosition, null, new HashMap<String, String>());
    }

    public boolean startPlaylist(List<VideoDetail> videoList, boolean cacheWithPlay, int playPosition, File cachePath) {
        return startPlaylist(videoList, cacheWithPlay, playPosition, cachePath, new HashMap<String, String>());
    }

    public boolean startPlaylist(List<VideoDetail> videoList, boolean cacheWithPlay, int playPosition, File cachePath, Map<String, String> mapHeadData) {
        return startPlaylist(videoList, cacheWithPlay, playPosition, cachePath, mapHeadData, true);
    }

    /**
     * Stores the list, index and headers, then returns setUp's result for the entry at
     * playPosition; for a list of 3 and playPosition 2 it plays the last entry's URL, and an index
     * outside the list makes List.get throw before setUp runs.
     */
    protected boolean startPlaylist(List<VideoDetail> videoList, boolean cacheWithPlay, int playPosition, File cachePath, Map<String, String> mapHeadData, boolean changeState) {
        this.videoList = videoList;
        this.playIndex = playPosition;
        // Headers are stored before setUp so that setUp and later preparation see them.
        this.mMapHeadData = mapHeadData;
        return setUp(videoList.get(playIndex).getVideoUrl(),
                cacheWithPlay, cachePath, null, changeState);
    }


    public MediaDTO getMediaDTO() {
        return mediaDto;
    }

    /**
     * Needs setMediaDTO first, since it reads width and height without a null check; the backdrop
     * fills the width and takes the height BizUtils picks for portrait (w < h) or landscape media,
     * then FrescoHelper.displayBlurImage loads the cover with the arguments 10 and 10.
     */
    public void loadBlurCover() {
        int w = mediaDto.getW();
        int h = mediaDto.getH();

        ViewGroup.LayoutParams layoutParams = blurThumbView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = BizUtils.getAdaptiveHeight(getContext(), w < h);
        blurThumbView.setLayoutParams(layoutParams);

        FrescoHelper.displayBlurImage(blurThumbView, mediaDto.getCoverUrl(), 10, 10);
    }


    /**
     * Height comes from BizUtils for the media's orientation; portrait media then get a width that
     * keeps the w:h ratio, landscape media fill the screen width. For w=720, h=1280 and an
     * adaptive height of 800 the width is 800/1280*720 = 450.
     */
    private void adjustThumbSize(SimpleDraweeView thumbView) {
        int w = mediaDto.getW();
        int h = mediaDto.getH();

        ViewGroup.LayoutParams layoutParams = thumbView.getLayoutParams();

        layoutParams.height = BizUtils.getAdaptiveHeight(getContext(), w < h);
        if (w < h) {
            // The float cast matters: integer division 800/1280 gives 0, which would make the
            // width 0.
            layoutParams.width = (int) ((float) layoutParams.height / h * w);
        } else {
            layoutParams.width = ScreenUtils.getScreenWidth(getContext());
        }
        thumbView.setLayoutParams(layoutParams);
    }

    /**
     * Shows and sizes the thumbnail, installs a hierarchy whose placeholder is centred without
     * being scaled up, then loads the full-fetch cover image through a RetainingDataSourceSupplier
     * wrapping the Fresco pipeline's supplier, with animated images not started automatically.
     */
    public void loadThumbImage() {
        thumbView.setVisibility(VISIBLE);
        adjustThumbSize(thumbView);

        GenericDraweeHierarchyBuilder builder = GenericDraweeHierarchyBuilder.newInstance(getContext().getResources());
        builder.setPlaceholderImage(getContext().getResources().getDrawable(R.drawable.place_holder));
        builder.setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
        GenericDraweeHierarchy hierarchy = builder.build();
        thumbView.setHierarchy(hierarchy);

        // Each call builds a new supplier and controller, so loading again replaces the view's
        // controller instead of reusing the previous one.
        RetainingDataSourceSupplier mDataSourceSupplier = new RetainingDataSourceSupplier();
        mDataSourceSupplier.setSupplier(Fresco.getImagePipeline().getDataSourceSupplier(
                ImageRequest.fromUri(UriUtil.parseUriOrNull(mediaDto.getCoverUrl())), null, ImageRequest.RequestLevel.FULL_FETCH));

        PipelineDraweeControllerBuilder build = Fresco.newDraweeControllerBuilder();
        build.setDataSourceSupplier(mDataSourceSupplier);
        build.setAutoPlayAnimations(false);
        thumbView.setController(build.build());

    }


    /**
     * Does nothing without a media record; otherwise formats the duration through DateUtils with
     * true as its second argument and makes the label visible.
     */
    public void showDuration(){
        if (mediaDto == null){
            return;
        }
        previewDurationText.setText(DateUtils.formatDuration(mediaDto.getDuration(), true));
        if (previewDurationText.getVisibility() != VISIBLE){
            previewDurationText.setVisibility(VISIBLE);
        }
    }

    public void hideDuration() {
        if (previewDurationText.getVisibility() != GONE) {
            previewDurationText.setVisibility(GONE);
        }
    }


    public void setMediaDTO(MediaDTO mediaDto) {
        this.mediaDto = mediaDto;
    }

    /**
     * Without an orientation helper nothing happens; with one, it asks the helper to return the
     * video to portrait.
     */
    public void backToPortrait(OrientationUtils orientationUtils) {
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
    }

    //全屏时不隐藏ActionBar和状态栏
    public void setupFullscreen() {
        setFullHideActionBar(false);
        setFullHideStatusBar(false);
    }


    /**
     * 显示完成信息
     */
    private void showCompleteViews() {
        // Each lookup runs only while its field is still null, so views are found once per
        // instance; the replay and share-line views are looked up but not otherwise changed here.
        if (completeLayout == null) {
            completeLayout = (LinearLayout) this.findViewById(R.id.ll_complate);
        }
        if (completeBgView == null) {
            completeBgView = this.findViewById(R.id.viewVdeioComplateBg);
        }
        if (replayTextView == null) {
            replayTextView = (TextView) this.findViewById(R.id.replay_text);
        }
        if (shareLineText == null) {
            shareLineText = (TextView) this.findViewById(R.id.tv_share_line);
        }
        if (weixinText == null) {
            weixinText = (TextView) this.findViewById(R.id.weixin);
        }
        if (wxCircleText == null) {
            wxCircleText = (TextView) this.findViewById(R.id.wxcircle);
        }
        if (sinaText == null) {
            sinaText = (TextView) this.findViewById(R.id.sina);
        }
        if (qqText == null) {
            qqText = (TextView) this.findViewById(R.id.qq);
        }
        // The panel and its background are switched to VISIBLE only when they are not already.
        if (completeLayout.getVisibility() != VISIBLE) {
            completeLayout.setVisibility(VISIBLE);
        }
        if (completeBgView.getVisibility() != VISIBLE) {
            completeBgView.setVisibility(VISIBLE);
        }
        // Listeners are attached again on every show; each reads dataAllBean when clicked, so the
        // value set by the latest setDataAllBean call is the one shared, and each of the four
        // buttons maps to one SHARE_MEDIA platform constant.
        weixinText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToPlatform(dataAllBean, SHARE_MEDIA.WEIXIN);
            }
        });

        wxCircleText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToPlatform(dataAllBean, SHARE_MEDIA.WEIXIN_CIRCLE);
            }
        });

        sinaText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToPlatform(dataAllBean, SHARE_MEDIA.SINA);
            }
        });

        qqText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToPlatform(dataAllBean, SHARE_MEDIA.QQ);
            }
        });
    }

    /**
     * 隐藏完成信息
     */
    private void hideCompleteViews() {
        // Runs on every non-complete updateStartImage call, so it repeats the lazy lookups to work
        // even when the panel was never shown; only the panel and its background are set to GONE.
        if (completeLayout == null) {
            completeLayout = (LinearLayout) this.findViewById(R.id.ll_complate);
        }
        if (completeBgView == null) {
            completeBgView = this.findViewById(R.id.viewVdeioComplateBg);
        }
        if (replayTextView == null) {
            replayTextView = (TextView) this.findViewById(R.id.replay_text);
        }
        if (shareLineText == null) {
            shareLineText = (TextView) this.findViewById(R.id.tv_share_line);
        }
        if (weixinText == null) {
            weixinText = (TextView) this.findViewById(R.id.weixin);
        }
        if (wxCircleText == null) {
            wxCircleText = (TextView) this.findViewById(R.id.wxcircle);
        }
        if (sinaText == null) {
            sinaText = (TextView) this.findViewById(R.id.sina);
        }
        if (qqText == null) {
            qqText = (TextView) this.findViewById(R.id.qq);
        }
        if (completeLayout.getVisibility() != GONE) {
            completeLayout.setVisibility(GONE);
        }
        if (completeBgView.getVisibility() != GONE) {
            completeBgView.setVisibility(GONE);
        }
    }

    private void shareToPlatform(DataAllBean share, SHARE_MEDIA platform) {
        // The first share builds the helper from the context cast to an Activity, so the player
        // must then sit in an Activity context or the cast throws.
        if (umengShare == null) {
            umengShare = new ShareHelper((Activity) getContext());
        }

        umengShare.setTitle("扯淡联盟");
        // The description prefers the item's content and falls back to its title when the content
        // is null or empty.
        umengShare.setDescription(TextUtils.isEmpty(share.getContent()) ? share.getTitle() : share.getContent());
        umengShare.setUrl("http://share.example/detail?id=" + share.getId());
        // Image and thumbnail both come from the first media entry, so the item needs at least one
        // entry or get(0) throws.
        umengShare.setImageUrl(share.getMediaDTOList().get(0).getCoverUrl());
        umengShare.setThumbBitmap(BizUtils.buildShareThumbnail(getContext(), share.getMediaDTOList().get(0), share.getId()));
        umengShare.setModelListener(externalShareListener);
        // Only success and error are reported, each as a toast; start and cancel do nothing.
        umengShare.shareVideo(platform, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                ToastUtils.showToast(getContext(), "分享成功");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                ToastUtils.showToast(getContext(), "分享失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        });
    }

    public void setDataAllBean(DataAllBean dataAllBean) {
        this.dataAllBean = dataAllBean;


    }

    /**
     * Finds the view with this id anywhere under androidContent and removes its parent from
     * androidContent, because showSmallWindow wraps the floating player in a FrameLayout added
     * directly to the content view; any exception from the removal is printed and ignored.
     */
    private void removeViewById(ViewGroup androidContent, int id) {
        View oldView = androidContent.findViewById(id);
        if (oldView != null) {
            if (oldView.getParent() != null) {
                ViewGroup vp = (ViewGroup) (oldView.getParent());
                try {
                    androidContent.removeView(vp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        float x = event.getX();
        float y = event.getY();
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            onClickUiToggle();
            startDismissControlViewTimer();
            return true;
        }
        if (id == R.id.fullscreen) {
            return false;
        }
        if (id == R.id.surface_container) {
            // On the video surface, down, move and up feed the library's seek, volume and
            // brightness gesture logic before the gesture detector sees the event.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchSurfaceDown(x, y);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float deltaX = x - mDownX;
                    float deltaY = y - mDownY;
                    float absDeltaX = Math.abs(deltaX);
                    float absDeltaY = Math.abs(deltaY);

                    // Gesture-type detection runs only when gestures are enabled for the current
                    // mode, fullscreen or inline, and no seek, volume or brightness change is
                    // already chosen, so once one is picked the rest of the drag keeps it.
                    if ((mIfCurrentIsFullscreen && mIsTouchWigetFull
                            || mIsTouchWiget && !mIfCurrentIsFullscreen)) {
                        if (!mChangePosition && !mChangeVolume && !mBrightness) {
                            touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
                        }
                    }
                    touchSurfaceMove(deltaX, deltaY, y);
                    break;
                case MotionEvent.ACTION_UP:
                    if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
                        //如果播放完，点击区域，不允许触发
                        return true;
                    }
                    // Release restarts the hide timer, lets touchSurfaceUp apply the finished
                    // gesture, then restarts progress updates.
                    startDismissControlViewTimer();

                    touchSurfaceUp();

                    startProgressTimer();
                    //不要和隐藏虚拟按键后，滑出虚拟按键冲突
                    if (mHideKey && mShowVKey) {
                        return true;
                    }
                    break;
            }
            // Surface events that returned early above, such as a release after completion, skip
            // the gesture detector.
            gestureDetector.onTouchEvent(event);
        } else if (id == R.id.progress) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    cancelDismissControlViewTimer();
                    // 按下时同样执行下面 ACTION_MOVE 的处理
                case MotionEvent.ACTION_MOVE:
                    // Progress updates stop while the thumb is dragged so the timer does not move
                    // it under the finger, and each ancestor up the view tree is told not to take
                    // over the touch.
                    cancelProgressTimer();
                    ViewParent vpup = getParent();
                    while (vpup != null) {
                        //阻止触摸重复
                        vpup.requestDisallowInterceptTouchEvent(true);
                        vpup = vpup.getParent();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    startDismissControlViewTimer();
                    startProgressTimer();
                    // On release every ancestor may intercept touches again and the hide and
                    // progress timers restart.
                    ViewParent vpdown = getParent();
                    while (vpdown != null) {
                        vpdown.requestDisallowInterceptTouchEvent(false);
                        vpdown = vpdown.getParent();
                    }
                    mBrightnessData = -1f;
                    break;
            }
        }

        // Surface and progress events that reach here return false, so the views' own handlers
        // such as seek bar dragging still run.
        return false;
    }

    @Override
    protected void clickStartIcon() {
        // Nothing happens without a URL; otherwise the current state picks the action: NORMAL or
        // ERROR start, PLAYING pauses, PAUSE resumes, AUTO_COMPLETE restarts.
        if (TextUtils.isEmpty(mUrl)) {
            Debuger.printfError("********" + getResources().getString(R.string.no_url));
            return;
        }
        if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR) {
            // When a network prompt applies, the dialog is skipped if the user already accepted
            // mobile playback once, a flag showWifiDialog's confirm button sets.
            if (isShowNetConfirm()) {
                if (BizUtils.isHideNoWifiPlayVideo()) {
                    startButtonLogic();
                } else {
                    showWifiDialog();
                }
                return;
            }
            startButtonLogic();
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            // The pause call is wrapped so a throwing manager still lets the UI move to PAUSE.
            hideControls();
            try {
                getGSYVideoManager().pause();
            } catch (Exception e) {
                e.printStackTrace();
            }
            setStateAndUi(CURRENT_STATE_PAUSE);
            // Stop callbacks fire only when this instance is the manager's current listener, with
            // the fullscreen or inline variant chosen by mIfCurrentIsFullscreen.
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
            // On resume the callbacks fire before the manager restarts playback, the reverse of
            // the pause branch.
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
        mCurrentState = state;
        if ((mCurrentState == CURRENT_STATE_NORMAL && isCurrentMediaListener())
                || mCurrentState == CURRENT_STATE_AUTO_COMPLETE
                || mCurrentState == CURRENT_STATE_ERROR) {
            mHadPrepared = false;
        }

        switch (mCurrentState) {
            case CURRENT_STATE_NORMAL:
                // Only the player that is the manager's current listener releases the shared media
                // player, so resetting an idle list item leaves another item's playback running.
                if (isCurrentMediaListener()) {
                    cancelProgressTimer();
                    getGSYVideoManager().releaseMediaPlayer();
                    releasePauseCover();
                    mSaveChangeViewTIme = 0;
                }
                if (mAudioManager != null) {
                    mAudioManager.abandonAudioFocus(onAudioFocusChangeListener);
                }

                // Audio focus is given up and network tracking released in NORMAL whether or not
                // this player owns the manager.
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
            // Completion stops progress updates, pins both progress bars at 100 and copies the
            // total time text into the current time label.
            case CURRENT_STATE_AUTO_COMPLETE:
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
            case CURRENT_STATE_ERROR:
                if (isCurrentMediaListener()) {
                    getGSYVideoManager().releaseMediaPlayer();
                }
                break;
        }
        resolveUIState(state);
    }


    @Override
    protected void showWifiDialog() {
        if (!NetworkUtils.isAvailable(mContext)) {
            Toast.makeText(mContext, getResources().getString(R.string.no_net), Toast.LENGTH_LONG).show();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivityContext());
        builder.setMessage("您正在使用移动网络,继续播放将消耗您的流量");
        builder.setPositiveButton(getResources().getString(R.string.tips_not_wifi_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startPlayLogic();
                BizUtils.setHideNoWifiPlayVideo(true);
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
        // Hides only the bottom bar and the duration label; the start icon and top bar are left as
        // they are.
        bottomLayout.setVisibility(GONE);
        hideDuration();
    }

    @Override
    protected void changeUiToPauseShow() {
        // The duration label stays hidden while paused, on top of the library's pause UI.
        super.changeUiToPauseShow();
        hideDuration();
    }

    @Override
    public void hideSmallVideo() {

        // Undoes showSmallWindow: removes the floating wrapper, restores the state the manager
        // saved, copies the small player's parameters back, re-applies that state's UI, attaches a
        // new render view and stamps mSaveChangeViewTIme with the current time; any exception is
        // printed and ignored.
        try {
            ViewGroup vp = (CommonUtil.scanForActivity(getContext())).findViewById(android.R.id.content);
            GSYVideoPlayer gsyVideoPlayer = (GSYVideoPlayer) vp.findViewById(getSmallId());
            removeViewById(vp, getSmallId());

            mCurrentState = getGSYVideoManager().getLastState();

            if (gsyVideoPlayer != null) {
                cloneParams(gsyVideoPlayer, this);
            }
            // The listener is handed back before setStateAndUi runs, because NORMAL and ERROR only
            // touch the media player when this instance is the current listener.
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

    private void applyFullscreenStyle(StandardGSYVideoPlayer player) {
        // Each drawable is copied only when set, so unset ones keep the fullscreen player's own;
        // the show-progress bar needs both its drawable and its thumb drawable.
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
        // Dialog progress colours are applied only when neither stored colour is left at -11.
        if (mDialogProgressHighLightColor != -11 && mDialogProgressNormalColor != -11) {
            player.setDialogProgressColor(mDialogProgressHighLightColor, mDialogProgressNormalColor);
        }
    }

    @Override
    public void startPlayLogic() {
        super.startPlayLogic();
    }

    public GSYBaseVideoPlayer showSmallWindow(Point point, boolean actionBar, boolean statusBar, int anchorMargin) {
        // Builds a second player of the runtime class through getConstructor(Context), which finds
        // only public constructors, so subclasses need a public one-argument constructor. It sits
        // in a full-screen FrameLayout added to the Activity content, sized point.x by point.y and
        // pinned top-right with anchorMargin from the top; null is returned if any step throws.
        ViewGroup vp = (CommonUtil.scanForActivity(getContext())).findViewById(android.R.id.content);
        removeViewById(vp, getSmallId());
        // This player's texture container is emptied so the video renders only in the small
        // window's own render view.
        if (mTextureViewContainer != null && mTextureViewContainer.getChildCount() > 0) {
            mTextureViewContainer.removeAllViews();
        }
        try {
            ListVideoPlayer gsyVideoPlayer = getClass().getConstructor(Context.class).newInstance(getActivityContext());
            gsyVideoPlayer.setId(getSmallId());
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            FrameLayout full = new FrameLayout(mContext);
            FrameLayout.LayoutParams lpf = new FrameLayout.LayoutParams(point.x, point.y);
            lpf.topMargin = anchorMargin;
            lpf.gravity = Gravity.TOP | Gravity.RIGHT;
            full.addView(gsyVideoPlayer, lpf);
            vp.addView(full, flp);
            // Parameters are cloned before the small player attaches its render view, so the view
            // is built with this player's rotation and render settings.
            cloneParams(this, gsyVideoPlayer);
            gsyVideoPlayer.setIsTouchWiget(false);
            gsyVideoPlayer.hideDuration();
            gsyVideoPlayer.addTextureView();
            gsyVideoPlayer.onClickUiToggle();
            // If the callback is still the one set in setupListeners, its hideControls calls act
            // on this list player, not on the small window.
            gsyVideoPlayer.setVideoAllCallBack(mVideoAllCallBack);
            // The touch handler receives the screen width and height minus the window's; a 400x225
            // window on a 1080x1920 screen passes 680 and 1695.
            com.shuyu.gsyvideoplayer.view.SmallVideoTouch moveListener = new com.shuyu.gsyvideoplayer.view.SmallVideoTouch(gsyVideoPlayer, CommonUtil.getScreenWidth(mContext) - point.x, CommonUtil.getScreenHeight(mContext) - point.y);
            gsyVideoPlayer.setSmallVideoTextureView(moveListener);

            // This player is remembered as the last listener so hideSmallVideo can hand playback
            // back to it.
            getGSYVideoManager().setLastListener(this);
            getGSYVideoManager().setListener(gsyVideoPlayer);

            if (mVideoAllCallBack != null) {
                Debuger.printfError("onEnterSmallWidget");
                mVideoAllCallBack.onEnterSmallWidget(mOriginUrl, mTitle, gsyVideoPlayer);
            }

            return gsyVideoPlayer;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    protected void addTextureView() {
        mTextureView = new com.shuyu.gsyvideoplayer.render.GSYRenderView();
        mTextureView.addView(getContext(), mTextureViewContainer, mRotate, this, this,
                mEffectFilter, mMatrixGL, mRenderer, mMode);
    }

    @Override
    protected void resolveUIState(int state) {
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
            case CURRENT_STATE_PAUSE:
                changeUiToPauseShow();
                cancelDismissControlViewTimer();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                changeUiToCompleteShow();
                cancelDismissControlViewTimer();
                break;
            case CURRENT_STATE_ERROR:
                changeUiToError();
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                changeUiToPlayingBufferingShow();
                break;
        }
    }

    @Override
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        ListVideoPlayer listPlayer = (ListVideoPlayer) gsyVideoPlayer;
        if (listPlayer != null) {
            listPlayer.dismissProgressDialog();
            listPlayer.dismissVolumeDialog();
            listPlayer.dismissBrightnessDialog();
        }
        uiToggled = false;
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);
    }

    @Override
    protected void setSmallVideoTextureView() {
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
        if (startIcon != null){
            startIcon.setVisibility(GONE);
        }
        if (mTextureViewContainer != null) {
            mTextureViewContainer.setOnClickListener(null);
        }
        if (mSmallClose != null) {
            mSmallClose.setVisibility(VISIBLE);
            mSmallClose.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The window is closed and the manager handed back to the list player before
                    // releaseVideos runs.
                    hideSmallVideo();
                    releaseVideos();
                }
            });
        }
    }

    @Override
    public void onAutoCompletion() {
        // After the library's completion handling the saved playback position is cleared to 0.
        super.onAutoCompletion();
        mCurrentPosition = 0;
    }


    @Override
    public void onCompletion() {
        super.onCompletion();
        // The same reset as in onAutoCompletion, for the other completion path.
        mCurrentPosition = 0;
    }

    @Override
    public void releaseVideos() {
        super.releaseVideos();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // In fullscreen with key hiding on, every click hides the navigation keys again first.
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
            // Thumbnail taps do nothing unless thumb play is enabled and a URL exists; in NORMAL
            // they start playback and in AUTO_COMPLETE they toggle the controls.
            if (!mThumbPlay) {
                return;
            }
            if (TextUtils.isEmpty(mUrl)) {
                Debuger.printfError("********" + getResources().getString(R.string.no_url));
                return;
            }
            if (mCurrentState == CURRENT_STATE_NORMAL) {
                // Unlike isShowNetConfirm, this check exempts only file URLs, reads mUrl instead
                // of mOriginUrl and does not consult the cache.
                if (!mUrl.startsWith("file") && !CommonUtil.isWifiConnected(getActivityContext())
                        && mNeedShowWifiTip) {
                    if (BizUtils.isHideNoWifiPlayVideo()) {
                        startPlayLogic();
                    } else {
                        showWifiDialog();
                    }
                    return;

                }
                startPlayLogic();
            } else if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
                onClickUiToggle();
            }
        } else if (i == R.id.surface_container) {
            // Other surface taps report a blank click only when this player owns the manager, then
            // restart the hide timer.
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

        hideDuration();

        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(startIcon, INVISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        // Passing VISIBLE gets through the setViewShowState override, which drops only requests to
        // hide the thumbnail.
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE);

        if (mLoadingProgressBar instanceof ENDownloadView) {
            ((ENDownloadView) mLoadingProgressBar).reset();
        }

        updateStartImage();
    }

    @Override
    protected void backToNormal() {
        final ViewGroup vp = (CommonUtil.scanForActivity(getContext())).findViewById(android.R.id.content);
        final View oldF = vp.findViewById(getFullId());
        if (oldF != null) {
            final GSYVideoPlayer gsyVideoPlayer = (GSYVideoPlayer) oldF;
            if (mShowFullAnimation) {
                TransitionManager.beginDelayedTransition(vp);
                FrameLayout.LayoutParams lpParent = (FrameLayout.LayoutParams) gsyVideoPlayer.getLayoutParams();
                lpParent.setMargins(mListItemRect[0], mListItemRect[1], 0, 0);
                lpParent.width = mListItemSize[0];
                lpParent.height = mListItemSize[1];
                lpParent.gravity = Gravity.NO_GRAVITY;
                gsyVideoPlayer.setLayoutParams(lpParent);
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


    @Override
    protected boolean isShowNetConfirm() {

        return !mOriginUrl.startsWith("file") && !mOriginUrl.startsWith("android.resource")
                && !CommonUtil.isWifiConnected(getContext()) && mNeedShowWifiTip &&
                !getGSYVideoManager().cachePreview(mContext.getApplicationContext(), mCachePath, mOriginUrl);
    }

    public ShareHelper getUmengShare() {
        return umengShare;
    }

    public void setUmengShare(ShareHelper umengShare) {
        this.umengShare = umengShare;
    }

    public DataAllBean getDataAllBean() {
        return dataAllBean;
    }

    public void setExternalUmShareListener( ShareHelper.ModelShareListener<DataAllBean> externalUmShareListener) {
        this.externalShareListener = externalUmShareListener;
    }

    @Override
    public void onSurfaceUpdated(Surface surface) {
        super.onSurfaceUpdated(surface);
        // Once a surface arrives the cover is hidden with setVisibility directly, because the
        // setViewShowState override would drop a request to hide it.
        if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == View.VISIBLE) {
            mThumbImageViewLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void setViewShowState(View view, int visibility) {
        // Requests to hide the thumbnail layout are dropped, so state-driven UI changes never
        // remove the cover; within this class only onSurfaceUpdated hides it.
        if (view == mThumbImageViewLayout && visibility != VISIBLE){
            return;
        }
        super.setViewShowState(view, visibility);
    }

    @Override
    protected void onClickUiToggle() {
        // In locked fullscreen a toggle only shows the lock icon; otherwise uiToggled is set
        // before the library toggles, so later buffering and playing updates leave the bars the
        // user opened.
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            setViewShowState(mLockScreen, VISIBLE);
            return;
        }
        uiToggled = true;
        super.onClickUiToggle();
    }


    @Override
    protected void changeUiToNormal() {
        super.changeUiToNormal();
        uiToggled = false;
    }

    @Override
    protected void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();

        Debuger.printfLog("Sample changeUiToPreparingShow");
        // Preparing always hides the bottom bar and start icon, whatever uiToggled says.
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(startIcon, INVISIBLE);
    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();

        Debuger.printfLog("Sample changeUiToPlayingBufferingShow");
        // Buffering hides the bottom bar and start icon only when the user has not opened the
        // controls.
        if (!uiToggled) {
            setViewShowState(mBottomContainer, INVISIBLE);
            setViewShowState(startIcon, INVISIBLE);
        }
    }

    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();

        Debuger.printfLog("Sample changeUiToPlayingShow");

        // The duration label is hidden on every playing update; the bottom bar and start icon are
        // hidden only when the user has not opened the controls.
        setViewShowState(previewDurationText, INVISIBLE);
        if (!uiToggled) {
            setViewShowState(mBottomContainer, INVISIBLE);
            setViewShowState(startIcon, INVISIBLE);
            setViewShowState(previewDurationText, INVISIBLE);
        }
    }

    @Override
    public void startAfterPrepared() {
        super.startAfterPrepared();
        Debuger.printfLog("Sample startAfterPrepared");
        // Right after preparation the bottom bar and start icon are hidden without checking
        // uiToggled.
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(startIcon, INVISIBLE);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Dragging the seek bar counts as opening the controls, so later playing and buffering
        // updates keep them visible.
        uiToggled = true;
        super.onStartTrackingTouch(seekBar);
    }
}
