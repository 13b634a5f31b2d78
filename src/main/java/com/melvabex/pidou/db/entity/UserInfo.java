/*
 * A Serializable bean holding one user's profile, notification flags and counts, interaction
 * tallies, invite code and balances. Values are filled either by the full constructor or by the
 * no-argument constructor followed by setters. Every field has a getter and a setter, and none of
 * them validates or derives anything. Both notification flags and the hasMaster field each have
 * two getters, an is-prefixed one and a get-prefixed one, that return the same field.
 */
package com.melvabex.pidou.db.entity;

import java.io.Serializable;

public class UserInfo implements Serializable {

    /**
     * Fixed stream version id; changing it makes previously serialized UserInfo objects fail to
     * deserialize with an InvalidClassException.
     */
    public static final long serialVersionUID = 1231232L;

    private String id;  // 用户id

    private String mobile;  //电话号码

    private String nickName;  // 昵称

    private String headPic;   //头像

    /**
     * Flag for new system notifications; the interaction flag below is separate, and setting one
     * never touches the other.
     */
    private boolean hasNewSystemNotify; // 是否有新通知

    private boolean hasNewInteractNotify; // 是否有新通知

    /**
     * Nothing here ties this count to hasNewSystemNotify, so a count of 3 with the flag false is
     * accepted; callers must keep flag and count consistent.
     */
    private int newSystemNotifyNum; // 新通知数量

    /**
     * Same rule as the system pair: this count and hasNewInteractNotify are set independently.
     */
    private int newInteractNotifyNum; // 新通知数量

    private int likeNum; // 点赞数

    private int upvoteNum; // 赞数

    private int commentNum; // 评论回复条数

    private String inviteCode; // 邀请码

    private String weChat; // 微信

    /**
     * Coin balance as a whole number, unlike cash below.
     */
    private int coin;

    /**
     * Cash amount held as a double, separate from the integer coin count.
     */
    private double cash;

    private boolean hasMaster;

    /**
     * Kept as plain text; no parsing or format check happens in this class.
     */
    private String systemTime;

    /**
     * Assigns all seventeen fields in declaration order, storing each argument as given with no
     * null or range checks.
     */
    public UserInfo(String id, String mobile, String nickName, String headPic, boolean hasNewSystemNotify, boolean hasNewInteractNotify, int newSystemNotifyNum, int newInteractNotifyNum, int likeNum, int upvoteNum, int commentNum, String inviteCode, String weChat, int coin, double cash, boolean hasMaster, String systemTime) {
        this.id = id;
        this.mobile = mobile;
        this.nickName = nickName;
        this.headPic = headPic;
        this.hasNewSystemNotify = hasNewSystemNotify;
        this.hasNewInteractNotify = hasNewInteractNotify;
        this.newSystemNotifyNum = newSystemNotifyNum;
        this.newInteractNotifyNum = newInteractNotifyNum;
        this.likeNum = likeNum;
        this.upvoteNum = upvoteNum;
        this.commentNum = commentNum;
        this.inviteCode = inviteCode;
        this.weChat = weChat;
        this.coin = coin;
        this.cash = cash;
        this.hasMaster = hasMaster;
        this.systemTime = systemTime;
    }

    /**
     * Leaves strings null, booleans false and numeric fields zero until setters fill them.
     */
    public UserInfo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public boolean isHasNewSystemNotify() {
        return hasNewSystemNotify;
    }

    public void setHasNewSystemNotify(boolean hasNewSystemNotify) {
        this.hasNewSystemNotify = hasNewSystemNotify;
    }

    public boolean isHasNewInteractNotify() {
        return hasNewInteractNotify;
    }

    public void setHasNewInteractNotify(boolean hasNewInteractNotify) {
        this.hasNewInteractNotify = hasNewInteractNotify;
    }

    /**
     * Returns the same field as isHasNewInteractNotify, so either accessor naming style reads one
     * value.
     */
    public boolean getHasNewInteractNotify() {
        return hasNewInteractNotify;
    }

    public String getSystemTime() {
        return systemTime;
    }

    public void setSystemTime(String systemTime) {
        this.systemTime = systemTime;
    }

    /**
     * Same field as isHasNewSystemNotify; both getters always agree.
     */
    public boolean getHasNewSystemNotify() {
        return hasNewSystemNotify;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getUpvoteNum() {
        return upvoteNum;
    }

    public void setUpvoteNum(int upvoteNum) {
        this.upvoteNum = upvoteNum;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getWeChat() {
        return weChat;
    }

    public void setWeChat(String weChat) {
        this.weChat = weChat;
    }

    public int getNewSystemNotifyNum() {
        return newSystemNotifyNum;
    }

    public void setNewSystemNotifyNum(int newSystemNotifyNum) {
        this.newSystemNotifyNum = newSystemNotifyNum;
    }

    public int getNewInteractNotifyNum() {
        return newInteractNotifyNum;
    }

    public void setNewInteractNotifyNum(int newInteractNotifyNum) {
        this.newInteractNotifyNum = newInteractNotifyNum;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public double getCash() {
        return cash;
    }

    public void setCash(double cash) {
        this.cash = cash;
    }

    public boolean isHasMaster() {
        return hasMaster;
    }

    public void setHasMaster(boolean hasMaster) {
        this.hasMaster = hasMaster;
    }

    /**
     * Duplicate of isHasMaster, reading the same field.
     */
    public boolean getHasMaster() {
        return hasMaster;
    }

    /**
     * Static accessor for the stream version constant; it is a class-level value and plays no part
     * in any instance's state.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
