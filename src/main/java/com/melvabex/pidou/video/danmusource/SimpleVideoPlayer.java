/*
 * Extends the GSY standard player with its own layouts and its own start button, and changes how
 * its overlays react to player state codes. init looks up the extra views after super.init, hides
 * the bottom container and wires the listeners. resolveUIState maps each state code to a UI
 * method, and either starts or cancels the timer that hides the controls. The preparingFlag set by
 * branch 1 is read once by the next branch 2, so the first switch into playback keeps the overlays
 * hidden. Getters and setters expose the extra views to callers.
 */
package com.melvabex.pidou.video.danmusource;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.melvabex.pidou.R;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

import moe.codeest.enviews.ENDownloadView;

public class SimpleVideoPlayer extends StandardGSYVideoPlayer {

    private static final String TAG = "DanmuVideoPlayer";
    private boolean controlsShown = true;
    private ImageView startButton;
    /**
     * Set by branch 1 of resolveUIState and cleared by the next branch 2, so only the first
     * playing state after preparing hides the controls.
     */
    private boolean preparingFlag = false;
    /**
     * Public, and also returned by getmTopLayout.
     */
    public RelativeLayout topLayout;
    private ImageView shareButton;
    private ImageView downloadButton;
    private RingProgressBar ringProgressBar;
    private TextView completeText;

    public SimpleVideoPlayer(Context context) {
        super(context);
    }

    public SimpleVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }


    @Override
    protected void init(Context context) {
        super.init(context);
        // Both layouts that getLayoutId can return must contain startbutton, because bindListeners
        // calls a method on it straight away.
        startButton = (ImageView) findViewById(R.id.startbutton);
        topLayout = (RelativeLayout) findViewById(R.id.layout_visiable_top);
        shareButton = (ImageView) findViewById(R.id.share);
        downloadButton = (ImageView) findViewById(R.id.im_download_video);
        ringProgressBar = (RingProgressBar) findViewById(R.id.progress_bar);
        completeText = (TextView) findViewById(R.id.tv_complete);
        // The bottom controls start hidden. The null check covers a layout that has no bottom
        // container.
        if (mBottomContainer != null) {
            mBottomContainer.setVisibility(INVISIBLE);
        }
        bindListeners();
        boolean fullscreen = mIfCurrentIsFullscreen;
    }

    @Override
    protected void resolveUIState(int state) {
        switch (state) {

            // The flag is cleared after use, so a later return to this branch, for example after
            // branch 5 or 3, shows the controls. The dismiss timer then hides them again.
            case 2:
                Log.e("flag--", "resolveUIState(GSYVideoControlView.java:776)-->>wwww");
                showPlayingUi(preparingFlag);
                preparingFlag = false;
                startDismissControlViewTimer();
                break;
            // This branch and branches 0 and 6 cancel the dismiss timer, so whatever they show
            // stays on screen.
            case 5:
                changeUiToPauseShow();
                cancelDismissControlViewTimer();
                break;
            // The flag is set after the preparing UI is shown. If the next state is not 2, the
            // flag stays set until branch 2 does run.
            case 1:
                Log.e("flag--", "resolveUIState(GSYVideoControlView.java:769)-->>bbb");
                changeUiToPreparingShow();
                startDismissControlViewTimer();
                preparingFlag = true;
                break;

            case 0:
                changeUiToNormal();
                cancelDismissControlViewTimer();
                break;
            // Branches 7 and 3 leave the dismiss timer as it is. Any code not listed changes
            // nothing.
            case 7:
                changeUiToError();
                break;
            case 6:
                changeUiToCompleteShow();
                cancelDismissControlViewTimer();
                break;
            case 3:
                changeUiToPlayingBufferingShow();
                break;
        }
    }

    /**
     * Example: called from branch 2 right after branch 1, preparingSet is true, so the top bar,
     * bottom bar and start button are hidden; otherwise all three are shown. The loading bar,
     * thumbnail and bottom progress bar are hidden in both cases.
     */
    protected void showPlayingUi(boolean preparingSet) {
        Debuger.printfLog("changeUiToPlayingShow");
        Log.e("flag--", "changeUiToPlayingShow(SampleVideo.java:195)-->>eeee");

        // Coming straight from the preparing state the controls stay hidden
        if (preparingSet) {
            setViewShowState(mTopContainer, INVISIBLE);
            setViewShowState(mBottomContainer, INVISIBLE);
            setViewShowState(mStartButton, INVISIBLE);
        } else {
            setViewShowState(mTopContainer, VISIBLE);
            setViewShowState(mBottomContainer, VISIBLE);
            setViewShowState(mStartButton, VISIBLE);
        }

        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        // GONE rather than INVISIBLE when not fullscreen or not needed, so the lock button takes
        // up no space.
        setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ? VISIBLE : GONE);

        // Only an ENDownloadView loading view gets reset() called. Any other type is left as it is.
        if (mLoadingProgressBar instanceof ENDownloadView) {
            ENDownloadView enDownloadView = (ENDownloadView) mLoadingProgressBar;
            enDownloadView.reset();
        }

        // Refreshes the start icon after the visibility changes above.
        updateStartImage();

    }

    /**
     * Installs an all-callback whose three overrides are empty, and makes the custom start button
     * toggle its selected state before delegating to clickStartIcon.
     */
    private void bindListeners() {

        setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onPrepared(String url, Object... objects) {

            }

            @Override
            public void onClickResume(String url, Object... objects) {

            }

            @Override
            public void onClickStop(String url, Object... objects) {

            }
        });

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the selected flag on every tap, then hands the click to the player's own
                // start logic.
                startButton.setSelected(!startButton.isSelected());
                clickStartIcon();
            }
        });
    }

    @Override
    public int getLayoutId() {
        // A player with mIfCurrentIsFullscreen set inflates the fullscreen layout; any other
        // player inflates the normal one.
        if (mIfCurrentIsFullscreen) {
            return R.layout.damu_fullscreen_video_layout;
        } else {
            return R.layout.danmu_video_layout;
        }
    }

    /**
     * These underscore-named accessors only swap the stored reference. The setters do not change
     * the view hierarchy.
     */
    public ImageView getIm_download_video() {
        return downloadButton;
    }

    public void setIm_download_video(ImageView downloadButton) {
        this.downloadButton = downloadButton;
    }

    public RingProgressBar getRingProgressBar() {
        return ringProgressBar;
    }

    public void setRingProgressBar(RingProgressBar ringProgressBar) {
        this.ringProgressBar = ringProgressBar;
    }

    public TextView getTv_complete() {
        return completeText;
    }

    public void setTv_complete(TextView completeText) {
        this.completeText = completeText;
    }

    public RelativeLayout getmTopLayout() {
        return topLayout;
    }
}
