/*
 * Gson fills the fields directly, since there are no setters; any comment or user missing from the
 * answer stays null.
 */
package com.melvabex.pidou.api.response;

import com.melvabex.pidou.bean.CommentsBean;
import com.melvabex.pidou.db.entity.UserInfo;

/**
 * An interaction message: someone replied to or liked one of the user's comments (category tells which).
 */
public class InteractResponse {
    private String category;
    private String content;
    /**
     * currentComment is the comment the message is about; the two below are its thread's
     * first-level comment and its direct parent.
     */
    private CommentsBean currentComment;
    private CommentsBean firstLevelComment;
    private CommentsBean parentLevelComment;
    /**
     * replyUser is the user who interacted.
     */
    private UserInfo replyUser;
    /**
     * Taken from the answer as a number; its unit is whatever the server sends.
     */
    private long timeCreated;

    public String getCategory() {
        return category;
    }

    public String getContent() {
        return content;
    }

    public CommentsBean getCurrentComment() {
        return currentComment;
    }

    public CommentsBean getFirstLevelComment() {
        return firstLevelComment;
    }

    public CommentsBean getParentLevelComment() {
        return parentLevelComment;
    }

    public UserInfo getReplyUser() {
        return replyUser;
    }

    public long getTimeCreated() {
        return timeCreated;
    }
}
