/*
 * Carries the content of one share: web link, title, text, type code, cover and image URLs,
 * thumbnail resource id, image file and compression style. Callers fill a Builder through chained
 * calls and then call build(), which passes the builder to the private constructor. That
 * constructor copies all nine values, so changing the builder afterwards does not alter an options
 * object already built, and one builder can produce several. The built object offers getters only.
 */
package com.mellaro.share.content;

import java.io.File;

/**
 * 分享的内容
 */

public class ShareOptions {
    private String webUrl;
    private String title;
    private String text;
    /**
     * Stored as given; its meaning is left to the code that reads getShareType().
     */
    private int shareType;
    private String coverUrl;
    private String imageUrl;
    private int thumbResId;
    private File imageFile;
    private int compressStyle;

    /**
     * Private, so Builder.build() is the only way to get an instance; for imageFile only the File
     * reference is copied.
     */
    private ShareOptions(Builder builder) {
        this.webUrl = builder.webUrl;
        this.title = builder.title;
        this.text = builder.text;
        this.shareType = builder.shareType;
        this.coverUrl = builder.coverUrl;
        this.imageUrl = builder.imageUrl;
        this.thumbResId = builder.thumbResId;
        this.imageFile = builder.imageFile;
        this.compressStyle = builder.compressStyle;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public int getShareType() {
        return shareType;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getThumbResId() {
        return thumbResId;
    }

    public File getImageFile() {
        return imageFile;
    }

    public int getCompressStyle() {
        return compressStyle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Nothing is validated. Unset strings and the File stay null, and unset ints (shareType,
     * thumbResId, compressStyle) stay 0. Every setter returns this so calls can be chained.
     */
    public static class Builder {
        private String webUrl;
        private String title;
        private String text;
        private int shareType;
        private String coverUrl;
        private String imageUrl;
        private int thumbResId;
        private File imageFile;
        private int compressStyle;

        public Builder webUrl(String webUrl) {
            this.webUrl = webUrl;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder shareType(int shareType) {
            this.shareType = shareType;
            return this;
        }

        public Builder imageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder coverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
            return this;
        }

        public Builder thumbResId(int thumbResId) {
            this.thumbResId = thumbResId;
            return this;
        }

        /**
         * Sets the value later returned by getImageFile(); the setter name differs from the field
         * and the getter.
         */
        public Builder cacheFile(File imageFile) {
            this.imageFile = imageFile;
            return this;
        }

        public Builder compressStyle(int compressStyle) {
            this.compressStyle = compressStyle;
            return this;
        }


        /**
         * Each call returns a new object holding the builder's values at that moment.
         */
        public ShareOptions build() {
            return new ShareOptions(this);
        }
    }
}
