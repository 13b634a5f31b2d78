/*
 * Extends the standard GSY player with its own layouts for fullscreen and inline use, an extra
 * start button, share and download buttons, and controls kept hidden during preparing, buffering
 * and completion. init looks up the extra views, hides the bottom bar, binds click handlers and,
 * in the fullscreen instance, posts a VideoFullScreenEvent carrying itself. resolveUIState maps
 * each playback state to a UI change and starts or cancels the auto-hide timer. userClickedUi, set
 * by a screen tap and cleared in the normal state, decides whether the playing state hides the
 * controls. startPlayLogicWithWifiCheck asks for confirmation on mobile data unless a preference
 * in BizUtils says to skip it. startWindowFullscreen copies lock settings and drawables onto the
 * fullscreen player.
 */
package com.melvabex.pidou.video.danmusource;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.melvabex.pidou.R;
import com.melvabex.pidou.event.VideoFullScreenEvent;
import com.melvabex.pidou.utils.BizUtils;

import common.utils.EventBus;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

import moe.codeest.enviews.ENDownloadView;
import moe.codeest.enviews.ENPlayView;

public class DanmuVideoPlayer extends StandardGSYVideoPlayer {
    private ShareClickListener shareListener;
    private final static String TAG = "DanmuVideoPlayer";
    public RelativeLayout topLayout;
    /**
     * Set in onClickUiToggle and cleared in changeUiToNormal. While false, changeUiToPlayingShow
     * hides the bottom bar and the start button.
     */
    protected boolean userClickedUi;
    private ImageView videoStartButton;
    private ImageView shareButton;
    private ImageView downloadButton;
    private DownloadClickListener downloadListener;
    private TextView completeTextView;
    private RingProgressBar ringProgressBar;
    /**
     * Only stored and returned by this class. The default is true.
     */
    private boolean danmaKuShow = true;


    public DanmuVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public DanmuVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmuVideoPlayer(Context context) {
        super(context);
    }

    public ImageView getvideoStartbutton() {

        return videoStartButton;

    }

    /**
     * Fullscreen instances use a separate layout. Because bindListeners dereferences the start,
     * share and download buttons without null checks, both layouts must contain those ids.
     */
    @Override
    public int getLayoutId() {

        if (mIfCurrentIsFullscreen) {

            return R.layout.damu_fullscreen_video_layout;
        }
        return R.layout.danmu_video_layout;
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        videoStartButton = (ImageView) findViewById(R.id.startbutton);
        topLayout = (RelativeLayout) findViewById(R.id.layout_visiable_top);
        shareButton = (ImageView) findViewById(R.id.share);
        downloadButton = (ImageView) findViewById(R.id.im_download_video);
        ringProgressBar = (RingProgressBar) findViewById(R.id.progress_bar);
        completeTextView = (TextView) findViewById(R.id.tv_complete);

        // The bottom bar starts invisible. The later state handlers decide when it becomes visible
        // again.
        if (mBottomContainer != null) {
            mBottomContainer.setVisibility(INVISIBLE);
        }

        bindListeners();
        // Only the fullscreen instance announces itself, and the event carries this player, so
        // subscribers receive the fullscreen player rather than the inline one.
        if (mIfCurrentIsFullscreen) {
            EventBus.getInstance().post(new VideoFullScreenEvent(this));
        }
    }

    private void bindListeners() {
        // This empty callback is installed during init, so any later setVideoAllCallBack call
        // replaces it, such as the one made by VideoPlayerBuilder.applyToBasePlayer when a
        // callback is set.
        setVideoAllCallBack(new com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack() {
            @Override
            public void onPrepared(String url, Object... objects) {

            }

            @Override
            public void onClickStop(String url, Object... objects) {

            }

            @Override
            public void onClickResume(String url, Object... objects) {

            }
        });
        videoStartButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected flag flips on every tap, independent of the player state. The icon
                // itself is set later by updateStartImage.
                videoStartButton.setSelected(!videoStartButton.isSelected());
                clickStartIcon();
            }
        });
        //分享按钮点击事件
        shareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it can be registered after init. While it
                // is null, taps do nothing.
                if (shareListener != null) {

                    shareListener.onShareClick();
                }

            }
        });
        //下载按钮点击事件
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloadListener != null) {

                    downloadListener.onDownloadClick();
                }

            }
        });
    }


    public RelativeLayout getmTopLayout() {


        return topLayout;
    }

    @Override
    public void onCompletion() {
        super.onCompletion();

        //视频播放结束，底部栏隐藏掉
        mBottomContainer.setVisibility(View.INVISIBLE);
    }



    @Override
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        super.cloneParams(from, to);
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
    }

    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        // The controls are hidden only until the user taps the view. After a tap, the playing
        // state keeps the controls that the base class shows.
        if (!userClickedUi) {
            setViewShowState(mBottomContainer, INVISIBLE);
            setViewShowState(mStartButton, INVISIBLE);
        }
    }

    /**
     * 根据状态改变显示
     */
    @Override
    protected void resolveUIState(int state) {
        // Preparing and playing start the auto-hide timer, so the controls disappear after the
        // dismiss time. Normal, pause and completion cancel it so the UI stays put. Error and
        // buffering leave the timer unchanged, and unknown states do nothing.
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
            default:
                break;
        }
    }

    /**
     * On completion every control is hidden, including the start button. The lock icon stays
     * visible only in fullscreen with locking enabled, and is otherwise GONE.
     */
    @Override
    protected void changeUiToCompleteShow() {
        Debuger.printfLog("changeUiToCompleteShow");
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? View.VISIBLE : View.GONE);
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ((ENDownloadView) mLoadingProgressBar).reset();
        }
        updateStartImage();

    }


    @Override
    protected void changeUiToNormal() {
        // Clearing the flag here means the next playback starts again with its controls hidden
        // until the user taps.
        super.changeUiToNormal();
        userClickedUi = false;
    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
    }

    @Override
    protected void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
    }

    @Override
    public void startAfterPrepared() {
        super.startAfterPrepared();
        // The top container is hidden as well, so the whole control overlay is gone when playback
        // begins.
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
    }

    /**
     * If the skip preference is set, playback starts at once. Otherwise, without Wi-Fi, the method
     * shows the dialog and returns without playing, and only the dialog's confirm button starts
     * playback.
     */
    public void startPlayLogicWithWifiCheck() {
        if(BizUtils.isHideNoWifiPlayVideo()) {
            super.startPlayLogic();
        }else {
            if (!CommonUtil.isWifiConnected(getContext())) {
                showWifiDialog();
                return;
            }
            super.startPlayLogic();
        }
    }

    @Override
    public void startPlayLogic() {
        super.startPlayLogic();
    }

    @Override
    protected void showWifiDialog() {
        // With no network at all, the dialog is skipped and the start logic runs directly.
        if (!NetworkUtils.isAvailable(mContext)) {
            startPlayLogic();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivityContext());
        builder.setMessage("您正在使用移动网络,继续播放将消耗您的流量");
        builder.setPositiveButton(getResources().getString(R.string.tips_not_wifi_confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                startPlayLogic();
                // The preference is set after confirming, so later calls to
                // startPlayLogicWithWifiCheck skip the Wi-Fi check for as long as
                // isHideNoWifiPlayVideo reports true.
                BizUtils.setHideNoWifiPlayVideo(true);
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.tips_not_wifi_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling only closes the dialog, and playback is not started.
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * 更新开始按键
     */
    @Override
    protected void updateStartImage() {
        // videoStartButton shows the stop image while playing and the play image in every other
        // state, error included. mStartButton gets an animated change or a selector image. If
        // mStartButton is neither an ENPlayView nor an ImageView, videoStartButton is not updated
        // either.
        if (mStartButton instanceof ENPlayView) {
            ENPlayView enPlayView = (ENPlayView) mStartButton;
            enPlayView.setDuration(500);
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                enPlayView.play();
                videoStartButton.setImageResource(R.drawable.video_click_stop);
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                enPlayView.pause();
                videoStartButton.setImageResource(R.drawable.video_click_play);
            } else {
                videoStartButton.setImageResource(R.drawable.video_click_play);
                enPlayView.pause();
            }
        } else if (mStartButton instanceof ImageView) {
            ImageView imageView = (ImageView) mStartButton;
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                videoStartButton.setImageResource(R.drawable.video_click_stop);
                imageView.setImageResource(R.drawable.video_click_pause_selector);
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                videoStartButton.setImageResource(R.drawable.video_click_play);
                imageView.setImageResource(R.drawable.video_click_error_selector);
            } else {
                videoStartButton.setImageResource(R.drawable.video_click_play);
                imageView.setImageResource(R.drawable.video_click_play_selector);
            }
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        super.onStopTrackingTouch(seekBar);
    }

    @Override
    protected void changeUiToPlayingClear() {
        Debuger.printfLog("changeUiToPlayingClear");
        // Both clear variants hide the controls through changeUiToClear. The pause variant also
        // refreshes the pause cover.
        changeUiToClear();
    }

    @Override
    protected void changeUiToPauseClear() {
        Debuger.printfLog("changeUiToPauseClear");
        changeUiToClear();
        updatePauseCover();
    }

    @Override
    protected void onClickUiToggle() {
        // In locked fullscreen, a tap only reveals the lock icon. It does not set userClickedUi or
        // toggle the other controls.
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            setViewShowState(mLockScreen, View.VISIBLE);
            return;
        }
        // The flag is set before the toggle, so a later changeUiToPlayingShow keeps the controls
        // the user asked to see.
        userClickedUi = true;
        super.onClickUiToggle();
    }

    @Override
    protected void changeUiToPauseShow() {
        Debuger.printfLog("changeUiToPauseShow");
        // Pausing shows the top bar, bottom bar and start button, and hides the loading, thumb and
        // bottom progress views. The pause cover is refreshed last, after the start icon.
        setViewShowState(mTopContainer, View.VISIBLE);
        setViewShowState(mBottomContainer, View.VISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? View.VISIBLE : View.GONE);
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ((ENDownloadView) mLoadingProgressBar).reset();
        }
        updateStartImage();
        updatePauseCover();
    }


    /**
     * 进入全屏
     *
     * @param context         上下文，当前context
     * @param actionBar       是否有actionBar，有的话需要隐藏
     * @param statusBar：是否有状态bar，有的话需要隐藏
     */
    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        GSYBaseVideoPlayer gsyBaseVideoPlayer = super.startWindowFullscreen(context, actionBar, statusBar);
        // The lock listener, lock flag and drawables are copied onto the player that super
        // returns. When super returns null, nothing is copied and null is returned.
        if (gsyBaseVideoPlayer != null) {
            StandardGSYVideoPlayer gsyVideoPlayer = (StandardGSYVideoPlayer) gsyBaseVideoPlayer;
            gsyVideoPlayer.setLockClickListener(mLockClickListener);
            gsyVideoPlayer.setNeedLockFull(isNeedLockFull());
            copyDrawablesTo(gsyVideoPlayer);
        }
        return gsyBaseVideoPlayer;
    }

    /**
     * Drawables follow the same null and pairing rules as
     * VideoPlayerBuilder.applyToStandardPlayer. The colors are copied when neither is left at -11.
     */
    private void copyDrawablesTo(StandardGSYVideoPlayer gsyVideoPlayer) {

        if (mBottomProgressDrawable != null)
            gsyVideoPlayer.setBottomProgressBarDrawable(mBottomProgressDrawable);
        if (mBottomShowProgressDrawable != null && mBottomShowProgressThumbDrawable != null)
            gsyVideoPlayer.setBottomShowProgressBarDrawable(mBottomShowProgressDrawable, mBottomShowProgressThumbDrawable);
        if (mVolumeProgressDrawable != null)
            gsyVideoPlayer.setDialogVolumeProgressBar(mVolumeProgressDrawable);
        if (mDialogProgressBarDrawable != null)
            gsyVideoPlayer.setDialogProgressBar(mDialogProgressBarDrawable);
        if (mDialogProgressHighLightColor != -11 && mDialogProgressNormalColor != -11)
            gsyVideoPlayer.setDialogProgressColor(mDialogProgressHighLightColor, mDialogProgressNormalColor);
    }

    /**
     * Only the stored flag changes here. Nothing in this class reads it.
     */
    public void setDanmaKuShow(boolean danmaKuShow) {

        this.danmaKuShow = danmaKuShow;
    }

    public boolean getDanmaKuShow() {

        return danmaKuShow;
    }

    public void setOnClickShareBtnListener(ShareClickListener shareClickListener) {

        this.shareListener = shareClickListener;
    }

    public void setOnClickDownloadBtnListener(DownloadClickListener downloadClickListener) {
        this.downloadListener = downloadClickListener;
    }

    public ImageView getIm_download_video() {
        return downloadButton;
    }

    /**
     * Only the field is replaced. The click listener bound in init stays on the view found then,
     * so a view passed here does not call the download listener.
     */
    public void setIm_download_video(ImageView im_download_video) {
        this.downloadButton = im_download_video;
    }

    public RingProgressBar getRingProgressBar() {
        return ringProgressBar;
    }

    /**
     * Replaces only the stored reference, not the view inside the layout.
     */
    public void setRingProgressBar(RingProgressBar ringProgressBar) {
        this.ringProgressBar = ringProgressBar;
    }

    public TextView getTv_complete() {
        return completeTextView;
    }

    public void setTv_complete(TextView tv_complete) {
        this.completeTextView = tv_complete;
    }

    /**
     * Called from the share button's click handler, and only when a listener has been registered
     * through setOnClickShareBtnListener.
     */
    public interface ShareClickListener {
        void onShareClick();
    }

    public interface DownloadClickListener{
        void onDownloadClick();
    }
}
