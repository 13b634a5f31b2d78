/*
 * Holds one comment: ids, text, counters, time, author, replied-to user, attached media and two
 * flags. Only up, reply, userInfo and digged have setters, so these are the fields the client
 * changes after loading. The others have getters only and are filled directly, for example by
 * deserialization. Being Serializable, it needs UserInfo and MediaDTO to be serializable too.
 */
package com.melvabex.pidou.bean;

import com.melvabex.pidou.db.entity.UserInfo;

import java.io.Serializable;
import java.util.List;

/**
 * A comment or a reply; Serializable because DataAllBean carries its god comments.
 */
public class CommentsBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String articleId;
    private String userId;
    private String content;
    /**
     * up and upVoteNum are separate counts. Only up has a setter, so a local change moves up and
     * leaves upVoteNum as loaded.
     */
    private int up;
    private int reply;
    private int upVoteNum;
    private long timeCreated;
    private UserInfo userInfo;
    private UserInfo replyUserInfo;
    private List<MediaDTO> mediaDTOList;
    /**
     * Has a setter like up, so the flag can be changed together with the count.
     */
    private boolean digged;
    /**
     * Has no setter. isGodComment and isGod both read it.
     */
    private boolean godComment;

    public String getId() {
        return id;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getUserId() {
        return userId;
    }

    public String getContent() {
        return content;
    }

    public int getUp() {
        return up;
    }

    public void setUp(int up) {
        this.up = up;
    }

    public int getReply() {
        return reply;
    }

    public void setReply(int reply) {
        this.reply = reply;
    }

    public int getUpVoteNum() {
        return upVoteNum;
    }

    public long getTimeCreated() {
        return timeCreated;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo getReplyUserInfo() {
        return replyUserInfo;
    }

    public List<MediaDTO> getMediaDTOList() {
        return mediaDTOList;
    }

    public boolean isDigged() {
        return digged;
    }

    public void setDigged(boolean digged) {
        this.digged = digged;
    }

    public boolean isGodComment() {
        return godComment;
    }

    /**
     * Same flag as isGodComment.
     */
    public boolean isGod() {
        return godComment;
    }
}
