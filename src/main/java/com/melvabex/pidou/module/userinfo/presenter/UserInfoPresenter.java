/*
 * Connects the user-info screen to the user store, the WeChat login SDK and two API clients.
 * refreshUserInfo, bindWeChat, checkVersion and loadBanners each start an asynchronous request and
 * pass the result or the error to the matching show method of the attached view. Binding runs in
 * two steps: the login SDK's profile map gets the current account id and name fields added, then
 * it is posted to the bind endpoint. animateMoney and playScaleAnimation work directly on a
 * TextView that the view passes in, so that widget's text also holds the previous cash amount.
 */
package com.melvabex.pidou.module.userinfo.presenter;

import android.app.Activity;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import com.mellaro.share_login.LoginUtils;
import com.nineoldandroids.animation.ObjectAnimator;
import com.melvabex.pidou.api.ApiClient;
import com.melvabex.pidou.api.ShortTimeoutApiClient;
import com.melvabex.pidou.api.response.BindingWeChatResponse;
import com.melvabex.pidou.bean.BannerBean;
import com.melvabex.pidou.db.entity.UserInfo;
import com.melvabex.pidou.db.entity.VersionInfo;
import com.melvabex.pidou.module.userinfo.view.UserInfoFragment;
import com.melvabex.pidou.module.userinfo.view.UserInfoView;
import com.melvabex.pidou.user.UserManager;
import com.melvabex.pidou.utils.BizUtils;

import common.base.BasePresenter;
import common.utils.DensityUtil;
import common.utils.Logger;
import common.utils.StringUtils;
import common.model.StringPair;

import java.util.List;
import java.util.Map;

public class UserInfoPresenter extends BasePresenter<UserInfoView> {

    public void refreshUserInfo() {
        UserManager.getInstance().updateUserInfoFromNet(new UserManager.UserInfoCallback() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                getView().showUserInfo(userInfo);
            }

            @Override
            public void onFailure(StringPair stringPair) {
                getView().showUserInfoError(stringPair);
            }
        });
    }


    /**
     * Only onLoginSuccess is handled, so the view gets no callback unless the WeChat login
     * succeeds. The SDK's map is then changed in place and sent as the request body.
     */
    public void bindWeChat(Activity activity) {

        LoginUtils.loginWithWeChat(activity, new LoginUtils.LoginCallback() {
            @Override
            public void onLoginSuccess(Map<String, String> userInfo) {
                // Adds the current account id as a string so the server can link the third-party
                // profile to this account. getUserInfo() is dereferenced directly, so a logged-in
                // user is a precondition.
                userInfo.put("userId", "" + UserManager.getInstance().getUserInfo().getId());
                // BizUtils.textOrDefault normalizes the name, which is stored under both name and
                // screen_name. If this throws, the exception is only printed, and the request
                // still goes out with whatever the map already held.
                try {
                    String nickName = BizUtils.textOrDefault(userInfo.get("name"));
                    Logger.debug("密文:" + nickName);
                    userInfo.put("name", nickName);
                    userInfo.put("screen_name", nickName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ApiClient.getInstance().request(ApiClient.getInstance().getApi().bindWeChat(userInfo), new ApiClient.ResultCallback<BindingWeChatResponse>() {
                    @Override
                    public void onSuccess(BindingWeChatResponse bindingWeChatResponse) {
                        getView().showBindingWeChatResult(bindingWeChatResponse);
                    }

                    @Override
                    public void onFailure(StringPair stringPair) {
                        getView().showBindWeChatError(stringPair);
                    }
                });
            }
        });
    }

    public void checkVersion() {
        // Uses the short-timeout client, whose error callback is onError rather than onFailure.
        // showVersionInfo compares the returned version code with the same literal 9 passed here.
        ShortTimeoutApiClient.getInstance().enqueue(ShortTimeoutApiClient.getInstance().getApiService().getVersionInfo(9), new ShortTimeoutApiClient.ResultCallback<VersionInfo>() {
            @Override
            public void onError(StringPair stringPair) {
                getView().showVersionError(stringPair);
            }

            @Override
            public void onSuccess(VersionInfo versionInfo) {
                getView().showVersionInfo(versionInfo);
            }
        });
    }

    public void logout() {
        UserManager.getInstance().logout();
    }

    /**
     * The upward offset is 22 dp converted to pixels with the fragment's context, which is why
     * getView() is cast to UserInfoFragment.
     */
    private void playScaleAnimation(TextView textView) {
        com.nineoldandroids.animation.AnimatorSet animatorSet = new com.nineoldandroids.animation.AnimatorSet();
        // 从4倍大小缩回原大小，同时上移复位并由0.8透明度渐变到不透明，历时600毫秒
        animatorSet.playTogether(ObjectAnimator.ofFloat(textView, "scaleX", new float[]{4.0F, 1.0F}), ObjectAnimator.ofFloat(textView, "scaleY", new float[]{4.0F, 1.0F}),
                ObjectAnimator.ofFloat(textView, "translationY", new float[]{-DensityUtil.dip2px(((UserInfoFragment) getView()).getContext(), 22.0F), 0.0F}), ObjectAnimator.ofFloat(textView, "alpha", new float[]{0.8F, 1.0F}));
        // AccelerateDecelerateInterpolator eases the pop-in at its start and end instead of
        // running it at constant speed.
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.setDuration(600);
        animatorSet.start();
    }

    public void loadBanners() {
        ApiClient.getInstance().request(ApiClient.getInstance().getApi().getBanners(), new ApiClient.ResultCallback<List<BannerBean>>() {
            @Override
            public void onSuccess(List<BannerBean> shareBeans) {
                getView().showBanners(shareBeans);
            }

            @Override
            public void onFailure(StringPair stringPair) {
                getView().showBannersError(stringPair);
            }
        });
    }

    /**
     * The TextView's current text is the previous amount. With text 1.50 and money 2.0, the label
     * is set to the two-place format of 2.0 and the animation plays; with money 1.0, only the text
     * changes.
     */
    public void animateMoney(double money, TextView tvSmallMoney) {
        // This must be read before the setText below overwrites it, and the text has to parse as a
        // plain double.
        double lastMoney = Double.parseDouble(tvSmallMoney.getText().toString());
        tvSmallMoney.setText(StringUtils.formatDouble(money, 2));
        if (lastMoney < money) {//金额增加时播放动画
            playScaleAnimation(tvSmallMoney);
        }
    }
}
