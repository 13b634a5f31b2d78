/*
 * Presenter for the coupon screen that sends three requests through ApiClient and passes each
 * outcome to the attached ConvertibleView. The three requests fetch the coupon list, exchange a
 * coupon, and save a WeChat id ahead of a withdrawal. Failures reach the view as a StringPair, and
 * the exchange callbacks also carry the coupon type back.
 */
package com.melvabex.pidou.module.red_convertible.presenter;

import com.melvabex.pidou.api.ApiClient;
import com.melvabex.pidou.api.response.Coupon;
import com.melvabex.pidou.module.red_convertible.view.ConvertibleView;
import com.melvabex.pidou.user.UserManager;

import common.base.BasePresenter;
import common.model.StringPair;

import java.util.ArrayList;
import java.util.List;

public class CouponPresenter extends BasePresenter<ConvertibleView> {
    private List<Coupon> coupons = new ArrayList<>();

    /**
     * The received list goes to showCoupons as it is, and any failure goes to onRequestError.
     */
    public void loadCoupons() {
        ApiClient.getInstance().request(ApiClient.getInstance().getApi().getCoupons(), new ApiClient.ResultCallback<List<Coupon>>() {
            @Override
            public void onFailure(StringPair pair) {
                getView().onRequestError(pair);
            }

            @Override
            public void onSuccess(List<Coupon> result) {
                getView().showCoupons(result);
            }
        });
    }

    /**
     * 现金券兑换
     * @param couponType 1为提现,
     * @param amount
     */
    public void exchangeCoupon(int amount, final int couponType) {
        // The user id is read from UserManager when the call is made, not when the presenter is
        // built.
        String id = UserManager.getInstance().getUserInfo().getId();
        ApiClient.getInstance().request(ApiClient.getInstance().getApi().exchangeCoupon(id, couponType, amount), new ApiClient.ResultCallback<Object>() {
            @Override
            public void onFailure(StringPair pair) {
                // couponType is echoed back so the view can pick its error handling per type.
                getView().onExchangeError(pair, couponType);
            }

            @Override
            public void onSuccess(Object result) {
                getView().onApplySubmitted(couponType);
            }
        });
    }
   
    public void withdrawToWeChat(final String weChatId, final Coupon coupon) {
        // The user id and the WeChat id are each wrapped with ApiClient.multipartBody before being
        // sent.
        ApiClient.getInstance().request(ApiClient.getInstance().getApi().saveWeChat(
                ApiClient.multipartBody(UserManager.getInstance().getUserInfo().getId()),
                ApiClient.multipartBody(weChatId)

        ), new ApiClient.ResultCallback<Object>() {
            @Override
            public void onFailure(StringPair pair) {
                getView().onWeChatSaveError(pair);
            }

            @Override
            public void onSuccess(Object result) {
                // The local user record is updated before the view is told. When the view
                // re-checks getWeChat, it finds the id and goes straight to the confirm step.
                UserManager.getInstance().updateWeChat(weChatId);
                getView().onCouponWithdrawn(coupon);
            }
        });
    }

}
