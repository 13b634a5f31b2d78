/*
 * Plain mutable holder for one media-store item: paths, type, id, size, dimensions and length,
 * plus a selection flag. Every field has a getter and a setter, and no method checks or derives a
 * value. Callers fill it from a query and then flip selected as the user picks items.
 */
package com.melvabex.pidou.bean;

import java.io.Serializable;

/**
 * A picture or video of the device's media store, as the photo picker lists it.
 */
public class CameraPhoto implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * filePath and thumbPath are separate strings; nothing here derives one from the other.
     */
    private String filePath;
    private String thumbPath;
    private String mimeType;
    private long mediaId;
    private int width;
    private int height;
    private long fileSize;
    /**
     * Stays 0 unless setDuration is called, and the class fixes no unit for it.
     */
    private long duration;
    /**
     * A boolean that defaults to false, so a new photo is unselected until setSelected(true) is
     * called.
     */
    private boolean selected;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public long getMediaId() {
        return mediaId;
    }

    public void setMediaId(long mediaId) {
        this.mediaId = mediaId;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Prints only the path, type, id and selection and leaves out thumbnail, size, dimensions and
     * duration. A selected item with id 42 prints as CameraPhoto{filePath='…', mimeType='…',
     * mediaId=42, selected=true}.
     */
    @Override
    public String toString() {
        return "CameraPhoto{filePath='" + filePath + "', mimeType='" + mimeType + "', mediaId=" + mediaId
                + ", selected=" + selected + "}";
    }
}
