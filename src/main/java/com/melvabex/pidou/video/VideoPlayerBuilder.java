/*
 * Collects player options in fields through chained setters that each return this builder, then
 * copies them onto a GSY player in one pass. applyToStandardPlayer first forwards the drawables
 * and dialog colours that only StandardGSYVideoPlayer accepts, then hands over to
 * applyToBasePlayer. applyToBasePlayer pushes the shared options and ends with setUp or setUpLazy,
 * so every option reaches the player before the source is set. Optional values left unset, such as
 * null listeners, null views and image resources not above zero, are skipped, and the player keeps
 * whatever it already had. The builder keeps no reference to the players it configures.
 */
package com.melvabex.pidou.video;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.render.effect.NoEffect;
import com.shuyu.gsyvideoplayer.render.view.GSYVideoGLView;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.io.File;
import java.util.Map;

public class VideoPlayerBuilder {

    protected String url;
    protected File cacheFile;
    protected Map<String, String> headers;


    protected View thumbImageView;

    protected Drawable bottomShowProgressDrawable;
    protected Drawable bottomShowProgressThumbDrawable;

    protected Drawable bottomProgressDrawable;
    protected Drawable volumeProgressDrawable;
    protected Drawable dialogProgressDrawable;


    protected boolean cacheWithPlay;
    protected boolean needLockFull;
    protected boolean soundTouch;
    protected boolean thumbPlay;


    /**
     * A value of -1, or any value not above 0, is skipped by applyToBasePlayer, so the player
     * keeps its own shrink and enlarge icons.
     */
    protected int shrinkImageRes = -1;
    protected int enlargeImageRes = -1;
    /**
     * applyToBasePlayer passes this value on without any check, the default included.
     */
    protected int playPosition = -22;
    /**
     * applyToStandardPlayer forwards the pair only when neither is left at -11. With this default
     * neither is applied, and setting just one of them has no effect.
     */
    protected int dialogProgressHighLightColor = -11;
    protected int dialogProgressNormalColor = -11;


    /**
     * The empty tag and null title are forwarded as they are: the tag to setPlayTag, and the title
     * as the last argument of setUp or setUpLazy.
     */
    protected String playTag = "";
    protected String title = null;


    protected int dismissControlTime = 2500;//控件自动隐藏时间
    protected long seekOnStart = -1;//开始播放时跳转的位置，大于0才生效
    protected float seekRatio = 1;//seek 比例，不接受负值
    protected float speed = 1;//播放速度，默认 1

    protected boolean hideKey = true;//播放时是否隐藏虚拟按键，默认true
    protected boolean showFullAnimation = true; //是否使用全屏动画效果 默认 true
    protected boolean needShowWifiTip = true;//是否需要显示流量提醒，默认true
    protected boolean rotateViewAuto = true;//全屏是否旋转视频View方向，默认true
    protected boolean lockLand = false;//是否一直横屏
    protected boolean looping = false;//是否循环播放，默认false
    protected boolean isTouchWiget = true;//是否可以滑动界面改变进度，声音等默认为true
    protected boolean isTouchWigetFull = true;//全屏时是否可以滑动界面改变进度，声音等默认为true
    protected boolean showPauseCover = true;//暂停时是否显示封面
    protected boolean rotateWithSystem = true; //是否可随着系统方向锁定竖屏改变而改变视频方向
    protected boolean lazy = false;//是否延迟设置，默认false
    protected boolean startAfterPrepared = true;//是否准备完成后开始播放，默认true
    protected boolean releaseWhenLossAudio = true;//失去音频焦点时是否释放，默认true
    protected boolean fullHideActionBar = false;//全屏时是否隐藏ActionBar
    protected boolean fullHideStatusBar = false;//全屏时是否隐藏StatusBar

    protected LockClickListener lockClickListener;

    protected VideoAllCallBack videoCallBack;
    protected GSYVideoProgressListener progressListener;
    /**
     * applyToBasePlayer always passes this filter on, so with the default every configured player
     * gets a NoEffect instance.
     */
    protected GSYVideoGLView.ShaderInterface effectFilter = new NoEffect();


    public VideoPlayerBuilder setShowFullAnimation(boolean showFullAnimation) {
        this.showFullAnimation = showFullAnimation;
        return this;
    }

    public VideoPlayerBuilder setLooping(boolean looping) {
        this.looping = looping;
        return this;
    }

    public VideoPlayerBuilder setVideoCallBack(VideoAllCallBack videoCallBack) {
        this.videoCallBack = videoCallBack;
        return this;
    }

    public VideoPlayerBuilder setRotateViewAuto(boolean rotateViewAuto) {
        this.rotateViewAuto = rotateViewAuto;
        return this;
    }

    public VideoPlayerBuilder setLockLand(boolean lockLand) {
        this.lockLand = lockLand;
        return this;
    }

    /**
     * The value is stored without a range check. applyToBasePlayer passes it together with the
     * soundTouch flag in a single setSpeed call.
     */
    public VideoPlayerBuilder setSpeed(float speed) {
        this.speed = speed;
        return this;
    }

    public VideoPlayerBuilder setHideKey(boolean hideKey) {
        this.hideKey = hideKey;
        return this;
    }

    public VideoPlayerBuilder setIsTouchWiget(boolean isTouchWiget) {
        this.isTouchWiget = isTouchWiget;
        return this;
    }

    public VideoPlayerBuilder setIsTouchWigetFull(boolean isTouchWigetFull) {
        this.isTouchWigetFull = isTouchWigetFull;
        return this;
    }

    public VideoPlayerBuilder setNeedShowWifiTip(boolean needShowWifiTip) {
        this.needShowWifiTip = needShowWifiTip;
        return this;
    }

    public VideoPlayerBuilder setEnlargeImageRes(int enlargeImageRes) {
        this.enlargeImageRes = enlargeImageRes;
        return this;
    }

    public VideoPlayerBuilder setShrinkImageRes(int shrinkImageRes) {
        this.shrinkImageRes = shrinkImageRes;
        return this;
    }

    public VideoPlayerBuilder setShowPauseCover(boolean showPauseCover) {
        this.showPauseCover = showPauseCover;
        return this;
    }

    /**
     * Negative values are dropped and the previous ratio stays. For example, setSeekRatio(2)
     * followed by setSeekRatio(-0.5f) leaves 2. A value of 0 passes the check and is stored.
     */
    public VideoPlayerBuilder setSeekRatio(float seekRatio) {
        if (seekRatio < 0) return this;
        this.seekRatio = seekRatio;
        return this;
    }

    public VideoPlayerBuilder setRotateWithSystem(boolean rotateWithSystem) {
        this.rotateWithSystem = rotateWithSystem;
        return this;
    }

    public VideoPlayerBuilder setPlayTag(String playTag) {
        this.playTag = playTag;
        return this;
    }

    public VideoPlayerBuilder setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
        return this;
    }

    /**
     * A value of 0 or below is stored, but applyToBasePlayer then skips setSeekOnStart, so
     * playback starts where the player would start by itself.
     */
    public VideoPlayerBuilder setSeekOnStart(long seekOnStart) {
        this.seekOnStart = seekOnStart;
        return this;
    }

    public VideoPlayerBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public VideoPlayerBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public VideoPlayerBuilder setCacheWithPlay(boolean cacheWithPlay) {
        this.cacheWithPlay = cacheWithPlay;
        return this;
    }

    public VideoPlayerBuilder setStartAfterPrepared(boolean startAfterPrepared) {
        this.startAfterPrepared = startAfterPrepared;
        return this;
    }

    public VideoPlayerBuilder setReleaseWhenLossAudio(boolean releaseWhenLossAudio) {
        this.releaseWhenLossAudio = releaseWhenLossAudio;
        return this;
    }

    public VideoPlayerBuilder setCacheFile(File cacheFile) {
        this.cacheFile = cacheFile;
        return this;
    }

    /**
     * The map itself is kept, not a copy, so entries changed after this call are what setUp
     * receives at apply time.
     */
    public VideoPlayerBuilder setHeaders(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    public VideoPlayerBuilder setProgressListener(GSYVideoProgressListener progressListener) {
        this.progressListener = progressListener;
        return this;
    }


    public VideoPlayerBuilder setThumbImageView(View thumbImageView) {
        this.thumbImageView = thumbImageView;
        return this;
    }


    /**
     * Both drawables must be non-null to be applied. If only one is given, applyToStandardPlayer
     * applies neither.
     */
    public VideoPlayerBuilder setBottomShowProgressDrawables(Drawable drawable, Drawable thumb) {
        this.bottomShowProgressDrawable = drawable;
        this.bottomShowProgressThumbDrawable = thumb;
        return this;
    }

    public VideoPlayerBuilder setBottomProgressDrawable(Drawable bottomProgressDrawable) {
        this.bottomProgressDrawable = bottomProgressDrawable;
        return this;
    }

    public VideoPlayerBuilder setVolumeProgressDrawable(Drawable volumeProgressDrawable) {
        this.volumeProgressDrawable = volumeProgressDrawable;
        return this;
    }

    public VideoPlayerBuilder setDialogProgressDrawable(Drawable dialogProgressDrawable) {
        this.dialogProgressDrawable = dialogProgressDrawable;
        return this;
    }

    public VideoPlayerBuilder setDialogProgressColors(int highLight, int normal) {
        this.dialogProgressHighLightColor = highLight;
        this.dialogProgressNormalColor = normal;
        return this;
    }

    public VideoPlayerBuilder setThumbPlay(boolean thumbPlay) {
        this.thumbPlay = thumbPlay;
        return this;
    }

    public VideoPlayerBuilder setNeedLockFull(boolean needLockFull) {
        this.needLockFull = needLockFull;
        return this;
    }

    public VideoPlayerBuilder setLockClickListener(LockClickListener lockClickListener) {
        this.lockClickListener = lockClickListener;
        return this;
    }

    public VideoPlayerBuilder setDismissControlTime(int dismissControlTime) {
        this.dismissControlTime = dismissControlTime;
        return this;
    }

    /**
     * This flag decides whether applyToBasePlayer ends with setUpLazy or with setUp. All other
     * options are applied the same way in both cases.
     */
    public VideoPlayerBuilder setLazy(boolean lazy) {
        this.lazy = lazy;
        return this;
    }

    public VideoPlayerBuilder setFullHideActionBar(boolean fullHideActionBar) {
        this.fullHideActionBar = fullHideActionBar;
        return this;
    }

    public VideoPlayerBuilder setFullHideStatusBar(boolean fullHideStatusBar) {
        this.fullHideStatusBar = fullHideStatusBar;
        return this;
    }

    /**
     * Each drawable is forwarded only when non-null, so the player's own drawables survive for any
     * setter that was never called. Delegating at the end keeps setUp as the last call made on the
     * player.
     */
    public void applyToStandardPlayer(StandardGSYVideoPlayer player) {
        if (bottomShowProgressDrawable != null && bottomShowProgressThumbDrawable != null)
            player.setBottomShowProgressBarDrawable(bottomShowProgressDrawable, bottomShowProgressThumbDrawable);
        if (bottomProgressDrawable != null)
            player.setBottomProgressBarDrawable(bottomProgressDrawable);
        if (volumeProgressDrawable != null)
            player.setDialogVolumeProgressBar(volumeProgressDrawable);
        if (dialogProgressDrawable != null)
            player.setDialogProgressBar(dialogProgressDrawable);
        if (dialogProgressHighLightColor != -11 && dialogProgressNormalColor != -11)
            player.setDialogProgressColor(dialogProgressHighLightColor, dialogProgressNormalColor);

        applyToBasePlayer(player);
    }

    /**
     * Applies the options shared by all GSY players. Options that have a meaningful default are
     * always pushed. Listeners, the thumb view, the seek position and image resources are pushed
     * only when set, so calling this on a player configured earlier does not clear those values.
     */
    public void applyToBasePlayer(GSYBaseVideoPlayer player) {
        player.setPlayTag(playTag);
        player.setPlayPosition(playPosition);
        player.setThumbPlay(thumbPlay);

        // A null thumb view is skipped rather than passed, so the player keeps any thumb view it
        // already had.
        if (thumbImageView != null) {
            player.setThumbImageView(thumbImageView);
        }
        player.setNeedLockFull(needLockFull);
        if (lockClickListener != null) {
            player.setLockClickListener(lockClickListener);
        }
        player.setDismissControlTime(dismissControlTime);
        // Only a positive position is forwarded. With the default -1 the call is skipped.
        if (seekOnStart > 0) {
            player.setSeekOnStart(seekOnStart);
        }
        player.setShowFullAnimation(showFullAnimation);
        player.setLooping(looping);
        if (videoCallBack != null) {
            player.setVideoAllCallBack(videoCallBack);
        }
        if (progressListener != null) {
            player.setGSYVideoProgressListener(progressListener);
        }
        player.setRotateViewAuto(rotateViewAuto);
        player.setLockLand(lockLand);
        // The speed is applied together with the soundTouch flag in one call. The flag keeps its
        // Java default of false unless a subclass changes the protected field.
        player.setSpeed(speed, soundTouch);
        player.setHideKey(hideKey);
        player.setIsTouchWiget(isTouchWiget);
        player.setIsTouchWigetFull(isTouchWigetFull);
        player.setNeedShowWifiTip(needShowWifiTip);
        player.setEffectFilter(effectFilter);

        player.setStartAfterPrepared(startAfterPrepared);
        player.setReleaseWhenLossAudio(releaseWhenLossAudio);
        player.setFullHideActionBar(fullHideActionBar);
        player.setFullHideStatusBar(fullHideStatusBar);

        // The guard is "> 0". For example, the default -1 is skipped, while a real resource id is
        // forwarded.
        if (enlargeImageRes > 0) {
            player.setEnlargeImageRes(enlargeImageRes);
        }
        if (shrinkImageRes > 0) {
            player.setShrinkImageRes(shrinkImageRes);
        }
        player.setShowPauseCover(showPauseCover);
        player.setSeekRatio(seekRatio);
        player.setRotateWithSystem(rotateWithSystem);


        // The source is set last so the player is fully configured first. The lazy branch passes
        // the same five arguments to setUpLazy.
        if (lazy) {
            player.setUpLazy(url, cacheWithPlay, cacheFile, headers, title);
        } else {
            player.setUp(url, cacheWithPlay, cacheFile, headers, title);
        }
    }
}
