/*
 * Plain holder for one user's balances, keyed by userId. Gold is counted as an int and cash as a
 * double, with the yesToday values kept separately beside the current ones.
 */
package com.melvabex.pidou.db.entity;

public class Fund {

    private String userId;
    private int gold;
    private double cash;
    private int yesTodayGold;
    private double yesTodayCash;
    /**
     * leftGold is a separate int from gold. Nothing here computes one from the other, so callers
     * must set each.
     */
    private int leftGold;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public double getCash() {
        return cash;
    }

    public void setCash(double cash) {
        this.cash = cash;
    }

    public int getYesTodayGold() {
        return yesTodayGold;
    }

    public void setYesTodayGold(int yesTodayGold) {
        this.yesTodayGold = yesTodayGold;
    }

    public double getYesTodayCash() {
        return yesTodayCash;
    }

    public void setYesTodayCash(double yesTodayCash) {
        this.yesTodayCash = yesTodayCash;
    }

    public int getLeftGold() {
        return leftGold;
    }

    public void setLeftGold(int leftGold) {
        this.leftGold = leftGold;
    }
}
