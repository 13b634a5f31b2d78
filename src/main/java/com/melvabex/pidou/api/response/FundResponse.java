/*
 * Money summary decoded by Gson: the current total cash, plus yesterday's cash, coin count and
 * rate. Cash and rate are doubles and coins are whole numbers. A missing key leaves its field at
 * 0.
 */
package com.melvabex.pidou.api.response;

/**
 * 我的资金
 */
public class FundResponse {
    private double currentTotalCash;
    private double yesterdayCash;
    /**
     * The coin count is an int while the cash fields are doubles, so the two are not kept in the
     * same unit.
     */
    private int yesterdayCoin;
    private double yesterdayRate;

    public double getYesterdayRate() {
        return yesterdayRate;
    }

    public void setYesterdayRate(double yesterdayRate) {
        this.yesterdayRate = yesterdayRate;
    }

    public double getCurrentTotalCash() {
        return currentTotalCash;
    }

    public void setCurrentTotalCash(double currentTotalCash) {
        this.currentTotalCash = currentTotalCash;
    }

    public double getYesterdayCash() {
        return yesterdayCash;
    }

    public void setYesterdayCash(double yesterdayCash) {
        this.yesterdayCash = yesterdayCash;
    }

    public int getYesterdayCoin() {
        return yesterdayCoin;
    }

    public void setYesterdayCoin(int yesterdayCoin) {
        this.yesterdayCoin = yesterdayCoin;
    }
}
