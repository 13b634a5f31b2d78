/*
 * Holds the same fields as VideoSource, but with an int id and an extra no-argument constructor,
 * so an instance can be created empty and filled through setters. Fields never set keep Java
 * defaults: null strings, zero numbers and false flags.
 */
package com.melvabex.pidou.video.model;

public class VideoTask {

    /**
     * Stored as an int, so taking a long id from VideoSource needs a cast, which cuts off values
     * above Integer.MAX_VALUE.
     */
    private int sourceId;

    private String label;
    private String url;
    private int quality;
    private int width;
    private int height;
    private String subtitle;

    private boolean favorite;
    private boolean downloaded;

    /**
     * Leaves the URL null and the id 0 until the setters are called.
     */
    public VideoTask() {
    }

    public VideoTask(int sourceId, String url) {
        this.sourceId = sourceId;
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

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }
}
