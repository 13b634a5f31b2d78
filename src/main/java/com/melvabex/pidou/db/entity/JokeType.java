/*
 * Mutable channel record with a code, a display text and a deleted flag, built either in one call
 * or through setters.
 */
package com.melvabex.pidou.db.entity;

/**
 * A home channel, as the server sends it and as JokeTypeDao stores it.
 */
public class JokeType {
    private String code;
    private String desc;
    private boolean deleted;

    public JokeType(String code, String desc, boolean deleted) {
        this.code = code;
        this.desc = desc;
        this.deleted = deleted;
    }

    public JokeType() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * getDeleted and isDeleted return the same field, so callers may use either; keep both in step
     * if the field changes.
     */
    public boolean getDeleted() {
        return deleted;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }
}
