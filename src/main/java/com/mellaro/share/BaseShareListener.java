/*
 * Turns the Umeng share callbacks into abstract hooks that also receive the arguments given at
 * construction, and tracks whether a share is under way. onStart sets the started flag and records
 * the platform and start time before its hook runs; result, error and cancel each clear the flag
 * before calling theirs.
 */
package com.mellaro.share;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public abstract class BaseShareListener implements UMShareListener {
    private Object[] args;
    private SHARE_MEDIA media;
    /**
     * Milliseconds from the last onStart; zero before any start and kept after a share ends.
     */
    private long startTime;
    private boolean started;

    public BaseShareListener(Object... args) {
        this.args = args;
    }

    public void onStart(SHARE_MEDIA share_media) {
        this.started = true;
        this.media = share_media;
        this.startTime = System.currentTimeMillis();
        onShareStart(share_media, this.args);
    }

    public void onResult(SHARE_MEDIA share_media) {
        this.started = false;
        onShareResult(share_media, this.args);
    }

    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        this.started = false;
        onShareError(share_media, throwable, this.args);
    }

    public void onCancel(SHARE_MEDIA share_media) {
        this.started = false;
        // With two arguments this resolves to the varargs overload below, not back to itself, so
        // cancel handling does nothing unless a subclass overrides that overload.
        onCancel(share_media, this.args);
    }

    public boolean isStarted() {
        return this.started;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    public Object[] getArgs() {
        return this.args;
    }

    public SHARE_MEDIA getMedia() {
        return this.media;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public abstract void onShareStart(SHARE_MEDIA media, Object... args);

    public abstract void onShareError(SHARE_MEDIA media, Throwable throwable, Object... args);

    public abstract void onShareResult(SHARE_MEDIA media, Object... args);

    public void onCancel(SHARE_MEDIA share_media, Object... objects) {
    }
}
