/*
 * Check-in and treasure box state decoded by Gson. It holds the days checked in, whether today is
 * done, the server time, whether the box can be opened, its last open time and a list of coin
 * values.
 */
package com.melvabex.pidou.api.response;

import java.util.List;

public class SignTreasureBoxResponse {
    private int signDays;//签到天数
    private boolean hasSignToday; //今天是否签到了
    private long systemTime;//系统时间
    /**
     * Gson fills this field from the JSON key isCanOpenTreasures. The setter name drops the is
     * prefix.
     */
    private boolean isCanOpenTreasures;
    private long lastOpenTreasuresTimes;//上次打开宝箱时间
    /**
     * A list that is null when absent. Its elements are boxed Integers, so a null entry would fail
     * when unboxed.
     */
    private List<Integer> signCoinList;

    public int getSignDays() {
        return signDays;
    }

    public void setSignDays(int signDays) {
        this.signDays = signDays;
    }

    public boolean isHasSignToday() {
        return hasSignToday;
    }

    public void setHasSignToday(boolean hasSignToday) {
        this.hasSignToday = hasSignToday;
    }

    public long getSystemTime() {
        return systemTime;
    }

    public void setSystemTime(long systemTime) {
        this.systemTime = systemTime;
    }

    public boolean isCanOpenTreasures() {
        return isCanOpenTreasures;
    }

    public void setCanOpenTreasures(boolean canOpenTreasures) {
        isCanOpenTreasures = canOpenTreasures;
    }

    public long getLastOpenTreasuresTimes() {
        return lastOpenTreasuresTimes;
    }

    public void setLastOpenTreasuresTimes(long lastOpenTreasuresTimes) {
        this.lastOpenTreasuresTimes = lastOpenTreasuresTimes;
    }

    public List<Integer> getSignCoinList() {
        return signCoinList;
    }

    public void setSignCoinList(List<Integer> signCoinList) {
        this.signCoinList = signCoinList;
    }
}
