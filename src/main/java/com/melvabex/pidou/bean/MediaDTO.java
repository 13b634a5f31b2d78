/*
 * Describes one media item through several URLs, two pairs of dimensions, a size, a duration and
 * four kind flags. Every field is read-only except load_status, the only field the client writes.
 */
package com.melvabex.pidou.bean;

import java.io.Serializable;

/**
 * One picture, gif or video of an article or comment. load_status is the client's own load state
 * (-1 failed, 0 not loaded, 1 loaded).
 */
public class MediaDTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String coverUrl;
    private String webpUrl;
    private String originalUrl;
    private String qiNiuUrl;
    /**
     * w/h and width/height are two separate dimension pairs with separate getters. Nothing derives
     * one pair from the other, so a reader must use the pair the source filled.
     */
    private int w;
    private int h;
    private int width;
    private int height;
    private long size;
    private long duration;
    /**
     * gif, longPic, normal and video are independent booleans; the class does not force exactly
     * one of them to be true.
     */
    private boolean gif;
    private boolean longPic;
    private boolean normal;
    private boolean video;
    /**
     * An int defaults to 0, so a new instance starts in the not-loaded state until setLoad_status
     * changes it.
     */
    private int load_status;

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getWebpUrl() {
        return webpUrl;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public String getQiNiuUrl() {
        return qiNiuUrl;
    }

    public int getW() {
        return w;
    }

    public int getH() {
        return h;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long getSize() {
        return size;
    }

    public long getDuration() {
        return duration;
    }

    public boolean isGif() {
        return gif;
    }

    public boolean isLongPic() {
        return longPic;
    }

    public boolean isNormal() {
        return normal;
    }

    public boolean isVideo() {
        return video;
    }

    public int getLoad_status() {
        return load_status;
    }

    public void setLoad_status(int load_status) {
        this.load_status = load_status;
    }
}
