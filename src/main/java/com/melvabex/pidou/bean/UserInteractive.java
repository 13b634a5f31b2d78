/*
 * One interaction record between two users. It holds the critic's id, nickname, head picture,
 * comment time and comment content, plus the id and content of the person commented on and a list
 * of picture details. There is only the default constructor, so every field starts as 0 or null
 * until its setter runs. The comment time is kept as a String, so no date parsing or ordering
 * happens here.
 */
package com.melvabex.pidou.bean;

import java.util.List;

public class UserInteractive {
    private int criticID;//评论者ID
    private String criticNickname;//评论者昵称
    private String criticHeadPic;//评论者头像
    private String criticCommentTime;//评论者评论时间
    private String criticCommentContent;//评论者的评论内容

    private int authorid;//被评人ID
    private String authorContent;//被评人的内容
    /**
     * Pictures attached to the interaction; this is null until setPictureDetails is called, so
     * callers must check it before iterating.
     */
    private List<PictureDetail> pictureDetails;
    public int getCriticID() {
        return criticID;
    }

    public void setCriticID(int criticID) {
        this.criticID = criticID;
    }

    public String getCriticNickname() {
        return criticNickname;
    }

    public void setCriticNickname(String criticNickname) {
        this.criticNickname = criticNickname;
    }

    public String getCriticHeadPic() {
        return criticHeadPic;
    }

    public void setCriticHeadPic(String criticHeadPic) {
        this.criticHeadPic = criticHeadPic;
    }

    public String getCriticCommentTime() {
        return criticCommentTime;
    }

    public void setCriticCommentTime(String criticCommentTime) {
        this.criticCommentTime = criticCommentTime;
    }

    public String getCriticCommentContent() {
        return criticCommentContent;
    }

    public void setCriticCommentContent(String criticCommentContent) {
        this.criticCommentContent = criticCommentContent;
    }

    public int getAuthorid() {
        return authorid;
    }

    public void setAuthorid(int authorid) {
        this.authorid = authorid;
    }

    public String getAuthorContent() {
        return authorContent;
    }

    public void setAuthorContent(String authorContent) {
        this.authorContent = authorContent;
    }

    public List<PictureDetail> getPictureDetails() {
        return pictureDetails;
    }

    public void setPictureDetails(List<PictureDetail> pictureDetails) {
        this.pictureDetails = pictureDetails;
    }
}
