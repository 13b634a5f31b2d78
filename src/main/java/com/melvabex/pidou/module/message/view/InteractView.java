package com.melvabex.pidou.module.message.view;

import com.melvabex.pidou.api.response.InteractResponse;

import common.base.MvpView;
import common.model.StringPair;

import java.util.List;

/**
 * InteractPresenter reports list loads through showInteracts and showError, and likes through
 * onLikeSuccess and onLikeFailed.
 */
public interface InteractView extends MvpView {

    void showInteracts(List<InteractResponse> data);
    void showError(StringPair error);
    void onReplySent();
    void showReplyError(StringPair error);
    void onLikeSuccess();
    void onLikeFailed();

}
