/*
 * Mutable row holder for a comment's stored digg count and flag, keyed by the comment's String id,
 * with constructors and setters for loading and saving.
 */
package com.melvabex.pidou.db.entity;

/**
 * A comment's local digg state; the columns of CommentDiggDao in its order.
 */
public class CommentDigg {
    private String id;
    private int diggCount;
    private boolean isDigged;
    /**
     * The comment's publishing time as a long; the class fixes no unit.
     */
    private long commentPublicTime;

    public CommentDigg(String id, int diggCount, boolean isDigged, long commentPublicTime) {
        this.id = id;
        this.diggCount = diggCount;
        this.isDigged = isDigged;
        this.commentPublicTime = commentPublicTime;
    }

    public CommentDigg() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getDiggCount() {
        return diggCount;
    }

    public void setDiggCount(int diggCount) {
        this.diggCount = diggCount;
    }

    /**
     * Named getIsDigged, not isDigged, so the field name keeps its is prefix. Bean tools that look
     * up properties by getter name therefore see a property called isDigged.
     */
    public boolean getIsDigged() {
        return isDigged;
    }

    public void setIsDigged(boolean isDigged) {
        this.isDigged = isDigged;
    }

    public long getCommentPublicTime() {
        return commentPublicTime;
    }

    public void setCommentPublicTime(long commentPublicTime) {
        this.commentPublicTime = commentPublicTime;
    }
}
