package com.melvabex.pidou.api.response;

/**
 * What a Qiniu upload returns for one file: imageInfo for a picture; for a video the top-level
 * size, width, height, aspect ratio and duration (seconds, as "12.34").
 */
public class QiNiuResponse {
    private String key;
    private ImageInfo imageInfo;
    private String size;
    private int width;
    private int height;
    private String displayAspectRatio;
    private String duration;

    public String getKey() {
        return key;
    }

    public ImageInfo getImageInfo() {
        return imageInfo;
    }

    public String getSize() {
        return size;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getDisplayAspectRatio() {
        return displayAspectRatio;
    }

    public String getDuration() {
        return duration;
    }

    /**
     * Format, size in pixels and bytes of an uploaded picture.
     */
    public static class ImageInfo {
        private String format;
        private int width;
        private int height;
        private long size;

        public String getFormat() {
            return format;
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
    }
}
