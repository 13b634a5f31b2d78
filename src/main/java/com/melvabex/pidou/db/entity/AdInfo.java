/*
 * Mutable row holder for ad click counts per day. The full constructor builds a row at once, and
 * the no-arg constructor plus setters fill one field by field.
 */
package com.melvabex.pidou.db.entity;

/**
 * One ad type's click count for one user on one day; the columns of AdInfoDao in its order.
 */
public class AdInfo {
    /**
     * A String key that the code creating rows must supply; nothing here builds it from userId,
     * adType and date.
     */
    private String id;
    private String userId;
    private String adType;
    /**
     * The date is kept as text, so rows match only on an exact string, and two spellings of one
     * day count as different days.
     */
    private String date;
    /**
     * A plain int with no bound check; it changes only through the constructor and setClickCount.
     */
    private int clickCount;

    public AdInfo(String id, String userId, String adType, String date, int clickCount) {
        this.id = id;
        this.userId = userId;
        this.adType = adType;
        this.date = date;
        this.clickCount = clickCount;
    }

    public AdInfo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getClickCount() {
        return clickCount;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }
}
