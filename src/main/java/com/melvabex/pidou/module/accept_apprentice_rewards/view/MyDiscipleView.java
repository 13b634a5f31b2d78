/*
 * Callback contract through which this screen receives either an error pair or the loaded list of
 * disciples.
 */
package com.melvabex.pidou.module.accept_apprentice_rewards.view;

import com.melvabex.pidou.api.response.MyDiscipleResponse;

import common.model.StringPair;

import java.util.List;

/**
 * 我的徒弟
 */

public interface MyDiscipleView {

    void showError(StringPair errorInfo);

    void showMyDisciples(List<MyDiscipleResponse> data);
}
