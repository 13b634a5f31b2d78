/*
 * Mutable record of an app version: its number and name, whether the update is forced, a download
 * address, notes, two times and a file path. It can be built in one constructor call or field by
 * field with setters, and every field has a getter.
 */
package com.melvabex.pidou.db.entity;

/**
 * The newest app version, as the server sends it and as VersionInfoDao stores it.
 */
public class VersionInfo {
    /**
     * An int, so versions compare as numbers (12 > 11), unlike versionName, which is text.
     */
    private int versionCode;
    private String id;
    private String versionName;
    /**
     * Read by both getForcedUpdate and isForcedUpdate, which always agree because they return this
     * same field.
     */
    private boolean forcedUpdate;
    private String downLoadUrl;
    private String description;
    /**
     * timeCreated and timeLastUpdated are longs with no unit fixed here, and nothing orders or
     * checks them.
     */
    private long timeCreated;
    private long timeLastUpdated;
    /**
     * Nothing here checks that this path exists.
     */
    private String filePath;

    /**
     * The arguments follow field order, versionCode first and filePath last. Swapping two Strings
     * such as downLoadUrl and description still compiles but stores each in the wrong field.
     */
    public VersionInfo(int versionCode, String id, String versionName, boolean forcedUpdate, String downLoadUrl, String description, long timeCreated, long timeLastUpdated, String filePath) {
        this.versionCode = versionCode;
        this.id = id;
        this.versionName = versionName;
        this.forcedUpdate = forcedUpdate;
        this.downLoadUrl = downLoadUrl;
        this.description = description;
        this.timeCreated = timeCreated;
        this.timeLastUpdated = timeLastUpdated;
        this.filePath = filePath;
    }

    public VersionInfo() {
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public boolean getForcedUpdate() {
        return forcedUpdate;
    }

    public boolean isForcedUpdate() {
        return forcedUpdate;
    }

    public void setForcedUpdate(boolean forcedUpdate) {
        this.forcedUpdate = forcedUpdate;
    }

    public String getDownLoadUrl() {
        return downLoadUrl;
    }

    public void setDownLoadUrl(String downLoadUrl) {
        this.downLoadUrl = downLoadUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getTimeCreated() {
        return timeCreated;
    }

    public void setTimeCreated(long timeCreated) {
        this.timeCreated = timeCreated;
    }

    public long getTimeLastUpdated() {
        return timeLastUpdated;
    }

    public void setTimeLastUpdated(long timeLastUpdated) {
        this.timeLastUpdated = timeLastUpdated;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
