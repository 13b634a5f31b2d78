/*
 * Callbacks the coupon presenter invokes on its view: the loaded list, list errors, and the
 * success or failure of an exchange or WeChat save.
 */
package com.melvabex.pidou.module.red_convertible.view;

import com.melvabex.pidou.api.response.Coupon;

import common.base.MvpView;
import common.model.StringPair;

import java.util.List;

public interface ConvertibleView extends MvpView {

    void showCoupons(List<Coupon> coupons);
    void onRequestError(StringPair pair);
    void onApplySubmitted(int couponType);
    void onExchangeError(StringPair pair, int couponType);
    void onWeChatSaveError(StringPair pair);
    void onCouponWithdrawn(Coupon coupon);

}
