/*
 * Read-only message record with id, title, body and creation time; it has getters only.
 */
package com.melvabex.pidou.bean;

/**
 * A system message to the user.
 */
public class UserMessage {
    private String id;
    private String title;
    private String content;
    /**
     * Stored as a long; the class fixes no unit.
     */
    private long timeCreated;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getTimeCreated() {
        return timeCreated;
    }
}
