/*
 * Describes one uploaded file of a comment: key, format, pixel size, byte size, duration and
 * aspect ratio. It has setters only; its values leave the app inside PublishCommentRequest's media
 * list.
 */
package com.melvabex.pidou.api.request;

/**
 * One uploaded file of a comment, as the Qiniu upload described it.
 */
public class MediaReq {
    private String key;
    private String format;
    /**
     * w and h are the width and height in pixels.
     */
    private int w;
    private int h;
    private long size;
    /**
     * Stays 0 unless set, e.g. for a picture.
     */
    private long duration;
    private String displayAspectRatio;

    public void setKey(String key) {
        this.key = key;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setW(int w) {
        this.w = w;
    }

    public void setH(int h) {
        this.h = h;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setDisplayAspectRatio(String displayAspectRatio) {
        this.displayAspectRatio = displayAspectRatio;
    }
}
