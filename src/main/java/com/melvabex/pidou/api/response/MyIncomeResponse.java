/*
 * One income detail row decoded by Gson. It holds a title, an int coin amount, a double cash
 * amount, two int codes and a last-update time.
 */
package com.melvabex.pidou.api.response;

/**
 * 收益明细
 */
public class MyIncomeResponse {
    private String title;
    private int coinAmount;
    private double cashAmount;
    /**
     * amountType and accountsStatus are raw int codes. Their meanings come from the server and are
     * not interpreted here.
     */
    private int amountType;
    private int accountsStatus;
    /**
     * Kept as a long number, or 0 when the key is missing; no conversion happens here.
     */
    private long timeLastUpdated;

    public long getTimeLastUpdated() {
        return timeLastUpdated;
    }

    public void setTimeLastUpdated(long timeLastUpdated) {
        this.timeLastUpdated = timeLastUpdated;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getAccountsStatus() {
        return accountsStatus;
    }

    public void setAccountsStatus(int accountsStatus) {
        this.accountsStatus = accountsStatus;
    }

    public int getAmountType() {
        return amountType;
    }

    public void setAmountType(int amountType) {
        this.amountType = amountType;
    }

    public double getCashAmount() {
        return cashAmount;
    }

    public void setCashAmount(double cashAmount) {
        this.cashAmount = cashAmount;
    }

    public int getCoinAmount() {
        return coinAmount;
    }

    public void setCoinAmount(int coinAmount) {
        this.coinAmount = coinAmount;
    }
}
