/*
 * Holds one article: its text, cover, category, counters, time, author, media, optional video and
 * chosen top comments, plus per-user flags. The counters, liked, clickedRedPacket and myFavoriteId
 * have setters so the client can update them in place after an action. Identity, text, media and
 * author have getters only. Because the class is Serializable, every nested type it holds must
 * also be serializable, or writing an instance throws NotSerializableException.
 */
package com.melvabex.pidou.bean;

import com.melvabex.pidou.db.entity.UserInfo;

import java.io.Serializable;
import java.util.List;

/**
 * An article (joke) as the server sends it; passed between screens as Serializable and as JSON.
 */
public class DataAllBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private String content;
    private String categoryCode;
    private String coverUrl;
    /**
     * The counters come in overlapping pairs, share with shareCount and up with diggCount, and
     * each has its own setter. Nothing here keeps a pair in step, so a caller that changes one
     * must change the other itself.
     */
    private int cmt;
    private int share;
    private int up;
    private int down;
    private int diggCount;
    private int shareCount;
    private long timeCreated;
    /**
     * getGodComment returns this list reference as is, so changes made through it alter this
     * article.
     */
    private List<CommentsBean> godComment;
    private List<MediaDTO> mediaDTOList;
    /**
     * A single MediaDTO kept apart from mediaDTOList.
     */
    private MediaDTO videoDetail;
    private UserInfo userInfo;
    private boolean liked;
    /**
     * Unlike liked, upvoted has no setter, so it stays as loaded.
     */
    private boolean upvoted;
    private boolean clickedRedPacket;
    private String myFavoriteId;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getCmt() {
        return cmt;
    }

    public void setCmt(int cmt) {
        this.cmt = cmt;
    }

    public int getShare() {
        return share;
    }

    public void setShare(int share) {
        this.share = share;
    }

    public int getUp() {
        return up;
    }

    public void setUp(int up) {
        this.up = up;
    }

    public int getDown() {
        return down;
    }

    public void setDown(int down) {
        this.down = down;
    }

    public int getDiggCount() {
        return diggCount;
    }

    public void setDiggCount(int diggCount) {
        this.diggCount = diggCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public long getTimeCreated() {
        return timeCreated;
    }

    public List<CommentsBean> getGodComment() {
        return godComment;
    }

    public List<MediaDTO> getMediaDTOList() {
        return mediaDTOList;
    }

    public MediaDTO getVideoDetail() {
        return videoDetail;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public boolean isUpvoted() {
        return upvoted;
    }

    public boolean isClickedRedPacket() {
        return clickedRedPacket;
    }

    public void setClickedRedPacket(boolean clickedRedPacket) {
        this.clickedRedPacket = clickedRedPacket;
    }

    public void setMyFavoriteId(String myFavoriteId) {
        this.myFavoriteId = myFavoriteId;
    }
}
