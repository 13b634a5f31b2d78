/*
 * Mutable holder for one video source: a long id and a URL given at construction, plus label,
 * quality, size, subtitle and favorite and downloaded flags set afterwards. Fields never set keep
 * Java defaults: null strings, zero numbers and false flags.
 */
package com.melvabex.pidou.video.model;

public class VideoSource {


    /**
     * A long id, which the setter can replace after construction. No value is reserved or checked.
     */
    private long sourceId;

    private String label;
    private String url;
    private int quality;
    private int width;
    private int height;
    private String subtitle;

    private boolean favorite;
    private boolean downloaded;

    /**
     * Only the id and URL are set here. The size stays 0 by 0 and quality stays 0 until the
     * setters are called.
     */
    public VideoSource(long sourceId, String url) {
        this.sourceId =sourceId;
        this.url = url;
    }



    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public long getSourceId() {
        return sourceId;
    }

    public void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }
}
