/*
 * Read-only video record; every field is filled without setters and read through getters.
 */
package com.melvabex.pidou.bean;

/**
 * A video: its address, first-frame picture, size and length.
 */
public class VideoDetail {
    private String videoUrl;
    private String firstUrl;
    private int width;
    private int height;
    /**
     * duration and fileSize are longs with no unit fixed here.
     */
    private long duration;
    private long fileSize;

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getFirstUrl() {
        return firstUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long getDuration() {
        return duration;
    }

    public long getFileSize() {
        return fileSize;
    }
}
