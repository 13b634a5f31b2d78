package com.melvabex.pidou.api.response;

/**
 * A coupon the user can exchange cash for; couponType 1 is a WeChat red packet, 2 is phone credit.
 */
public class Coupon {
    private int couponAmount;
    private int couponType;

    public int getCouponAmount() {
        return couponAmount;
    }

    public int getCouponType() {
        return couponType;
    }
}
