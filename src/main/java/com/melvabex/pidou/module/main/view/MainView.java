package com.melvabex.pidou.module.main.view;

import com.melvabex.pidou.api.response.SignTreasureBoxResponse;
import com.melvabex.pidou.db.entity.VersionInfo;

import common.base.MvpView;
import common.model.StringPair;

/**
 * Implemented by MainActivity; MainPresenter calls showVersionUpdate and showLoadError.
 */
public interface MainView extends MvpView {
    void showVersionUpdate(VersionInfo versionInfo);
    void showLoadError(StringPair error);
    void showUnreadError(StringPair error);
    void showSignTreasure(boolean hasSign,SignTreasureBoxResponse signTreasureBoxInfo);
}
