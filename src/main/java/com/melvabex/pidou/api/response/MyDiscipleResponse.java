/*
 * One entry in a list of disciples, decoded by Gson. It holds the master and pupil ids, the coins
 * rewarded, the number of rewards, the last reward date and a mobile number. Fields are set by
 * JSON key name.
 */
package com.melvabex.pidou.api.response;

/**
 * 我的徒弟列表
 */
public class MyDiscipleResponse {
    private String masterId;
    private String pupilId;
    private int rewardCoins;
    /**
     * A count of rewards, separate from the coin total held in rewardCoins.
     */
    private int rewardTimes;
    /**
     * Kept as the server's string; no date parsing happens here.
     */
    private String lastRewardDate;
    private String mobile;

    public String getMasterId() {
        return masterId;
    }

    public void setMasterId(String masterId) {
        this.masterId = masterId;
    }

    public String getPupilId() {
        return pupilId;
    }

    public void setPupilId(String pupilId) {
        this.pupilId = pupilId;
    }

    public int getRewardCoins() {
        return rewardCoins;
    }

    public void setRewardCoins(int rewardCoins) {
        this.rewardCoins = rewardCoins;
    }

    public int getRewardTimes() {
        return rewardTimes;
    }

    public void setRewardTimes(int rewardTimes) {
        this.rewardTimes = rewardTimes;
    }

    public String getLastRewardDate() {
        return lastRewardDate;
    }

    public void setLastRewardDate(String lastRewardDate) {
        this.lastRewardDate = lastRewardDate;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
