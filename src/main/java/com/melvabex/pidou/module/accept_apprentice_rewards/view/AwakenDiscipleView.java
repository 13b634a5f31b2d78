/*
 * View contract for the awaken-disciple screen: a presenter hands it either the loaded response or
 * an error pair.
 */
package com.melvabex.pidou.module.accept_apprentice_rewards.view;

import com.melvabex.pidou.api.response.AwakenDiscipleResponse;

import common.base.MvpView;
import common.model.StringPair;

/**
 * 我的徒弟/唤醒徒弟
 */

public interface AwakenDiscipleView extends MvpView{

   void showError(StringPair errorInfo);

    void onAwakenDiscipleLoaded( AwakenDiscipleResponse response);
}
