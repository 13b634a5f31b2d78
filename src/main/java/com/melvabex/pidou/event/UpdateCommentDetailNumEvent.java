/*
 * Carries a comment's reply count, whether it has been digged, and its digg count together, so a
 * receiver can refresh all three values from one event.
 */
package com.melvabex.pidou.event;

public class UpdateCommentDetailNumEvent {
    private int replyNum;
    private boolean isCommentDigged;
    private int commentDiggCount;

    /**
     * Stores the three values as given; setters can still change any of them after construction.
     */
    public UpdateCommentDetailNumEvent(int replyNum, boolean isCommentDigged, int commentDiggCount) {
        this.replyNum = replyNum;
        this.isCommentDigged = isCommentDigged;
        this.commentDiggCount = commentDiggCount;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public boolean isCommentDigged() {
        return isCommentDigged;
    }

    public void setCommentDigged(boolean commentDigged) {
        isCommentDigged = commentDigged;
    }

    public int getCommentDiggCount() {
        return commentDiggCount;
    }

    public void setCommentDiggCount(int commentDiggCount) {
        this.commentDiggCount = commentDiggCount;
    }
}
