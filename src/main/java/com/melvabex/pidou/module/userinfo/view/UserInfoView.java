package com.melvabex.pidou.module.userinfo.view;

import com.melvabex.pidou.api.response.BindingWeChatResponse;
import com.melvabex.pidou.bean.BannerBean;
import com.melvabex.pidou.db.entity.UserInfo;
import com.melvabex.pidou.db.entity.VersionInfo;

import common.base.MvpView;
import common.model.StringPair;

import java.util.List;

/**
 * Callbacks the user info screen receives to show user, version, banner and WeChat binding
 * results, and the failure of each.
 */
public interface UserInfoView extends MvpView {
    void showUserInfo(UserInfo userInfo);

    void showVersionInfo(VersionInfo versionInfo);

    void showVersionError(StringPair stringPair);

    void showBanners(List<BannerBean> items);

    void showBindWeChatError(StringPair stringPair);

    void showUserInfoError(StringPair stringPair);

    void showBannersError(StringPair stringPair);

    void showBindingWeChatResult(BindingWeChatResponse bindingWeChatResponse);
}
