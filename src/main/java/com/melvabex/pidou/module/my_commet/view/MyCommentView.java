/*
 * Callbacks MyCommentPresenter uses to deliver a loaded page, a load error, a confirmed delete
 * with its row position, and a delete error.
 */
package com.melvabex.pidou.module.my_commet.view;

import com.melvabex.pidou.bean.MyComment;

import common.base.MvpView;
import common.model.StringPair;

import java.util.List;

public interface MyCommentView extends MvpView {

    void showError(StringPair error);
    void showComments(List<MyComment> comments);

    void onCommentRemoved(int position, String commentId);

    void showDeleteError(StringPair error);

}
