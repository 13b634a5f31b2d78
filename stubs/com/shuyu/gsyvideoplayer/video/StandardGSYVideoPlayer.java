// Stand-in for GSYVideoPlayer (library not served; no decoding): StandardGSYVideoPlayer.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import moe.codeest.enviews.ENDownloadView;
import moe.codeest.enviews.ENPlayView;

/**
 * Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer: which controls each state shows, the start
 * button's look per state, and the progress bar drawables. The layout comes from the subclass.
 * The start button is an ENPlayView (play/pause) or an ImageView given the app's drawables
 * video_click_pause_selector / video_click_error_selector / video_click_play_selector (found by
 * name). The seek, volume and brightness dialogs are not made here, so their drawables and
 * colours are only kept and dismissing them does nothing.
 */
public abstract class StandardGSYVideoPlayer extends GSYVideoPlayer {
    protected Drawable mBottomProgressDrawable;
    protected Drawable mBottomShowProgressDrawable;
    protected Drawable mBottomShowProgressThumbDrawable;
    protected Drawable mVolumeProgressDrawable;
    protected Drawable mDialogProgressBarDrawable;
    protected int mDialogProgressHighLightColor = -11;
    protected int mDialogProgressNormalColor = -11;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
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
            case CURRENT_STATE_ERROR:
                changeUiToError();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                changeUiToCompleteShow();
                cancelDismissControlViewTimer();
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                changeUiToPlayingBufferingShow();
                break;
        }
    }

    /** Shows the listed controls (top, bottom, start, loading, thumb) and hides the others. */
    private void show(boolean top, boolean bottom, boolean start, boolean loading, boolean thumb, boolean bottomProgress) {
        setViewShowState(mTopContainer, top ? VISIBLE : INVISIBLE);
        setViewShowState(mBottomContainer, bottom ? VISIBLE : INVISIBLE);
        setViewShowState(mStartButton, start ? VISIBLE : INVISIBLE);
        setViewShowState(mLoadingProgressBar, loading ? VISIBLE : INVISIBLE);
        setViewShowState(mThumbImageViewLayout, thumb ? VISIBLE : INVISIBLE);
        setViewShowState(mBottomProgressBar, bottomProgress ? VISIBLE : INVISIBLE);
        setViewShowState(mLockScreen, mIfCurrentIsFullscreen && mNeedLockFull && (top || mLockCurScreen) ? VISIBLE : GONE);
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ENDownloadView loadingView = (ENDownloadView) mLoadingProgressBar;
            if (!loading) {
                loadingView.reset();
            } else if (loadingView.getCurrentState() == ENDownloadView.STATE_PRE) {
                loadingView.start();
            }
        }
    }

    @Override
    protected void changeUiToNormal() {
        show(true, false, true, false, true, false);
        updateStartImage();
    }

    @Override
    protected void changeUiToPreparingShow() {
        show(true, true, false, true, false, false);
    }

    @Override
    protected void changeUiToPlayingShow() {
        show(true, true, true, false, false, false);
        updateStartImage();
    }

    @Override
    protected void changeUiToPauseShow() {
        show(true, true, true, false, false, false);
        updateStartImage();
        updatePauseCover();
    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        show(true, true, false, true, false, false);
    }

    @Override
    protected void changeUiToCompleteShow() {
        show(true, true, true, false, true, false);
        updateStartImage();
    }

    @Override
    protected void changeUiToError() {
        show(false, false, true, false, false, false);
        updateStartImage();
    }

    @Override
    protected void changeUiToClear() {
        show(false, false, false, false, false, false);
    }

    @Override
    protected void changeUiToPlayingClear() {
        changeUiToClear();
        setViewShowState(mBottomProgressBar, VISIBLE);
    }

    @Override
    protected void changeUiToPauseClear() {
        changeUiToClear();
        setViewShowState(mBottomProgressBar, VISIBLE);
        updatePauseCover();
    }

    @Override
    protected void updateStartImage() {
        if (mStartButton instanceof ENPlayView) {
            ENPlayView playView = (ENPlayView) mStartButton;
            playView.setDuration(500);
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                playView.play();
            } else {
                playView.pause();
            }
        } else if (mStartButton instanceof ImageView) {
            String name = mCurrentState == CURRENT_STATE_PLAYING ? "video_click_pause_selector"
                    : mCurrentState == CURRENT_STATE_ERROR ? "video_click_error_selector" : "video_click_play_selector";
            int id = getResources().getIdentifier(name, "drawable", getContext().getPackageName());
            // A drawable name the app does not define gives id 0 and leaves the image unchanged in
            // this stub, unlike the library's standard player, which sets its own bundled
            // drawables of these names directly.
            if (id != 0) {
                ((ImageView) mStartButton).setImageResource(id);
            }
        }
    }

    public void setBottomProgressBarDrawable(Drawable drawable) {
        mBottomProgressDrawable = drawable;
        if (mBottomProgressBar != null) {
            mBottomProgressBar.setProgressDrawable(drawable);
        }
    }

    public void setBottomShowProgressBarDrawable(Drawable drawable, Drawable thumb) {
        mBottomShowProgressDrawable = drawable;
        mBottomShowProgressThumbDrawable = thumb;
        if (mProgressBar != null) {
            mProgressBar.setProgressDrawable(drawable);
            mProgressBar.setThumb(thumb);
        }
    }

    public void setDialogVolumeProgressBar(Drawable drawable) {
        mVolumeProgressDrawable = drawable;
    }

    public void setDialogProgressBar(Drawable drawable) {
        mDialogProgressBarDrawable = drawable;
    }

    public void setDialogProgressColor(int highLightColor, int normalColor) {
        mDialogProgressHighLightColor = highLightColor;
        mDialogProgressNormalColor = normalColor;
    }

    protected void dismissProgressDialog() {
    }

    protected void dismissVolumeDialog() {
    }

    protected void dismissBrightnessDialog() {
    }
}
