/*
 * Shows the signed-in user's comments as a paged list and routes the presenter's load and delete
 * results back into the screen. Setup wires the adapter's tap and delete callbacks, shows loading
 * and requests page 0; later pages come through loadData. A delete asks for confirmation and shows
 * a loading indicator. On success it removes the row locally, and it falls back to a full reload
 * if that removal throws. Tapping a row opens CommentDetailActivity for a reply, or
 * JokeDetailActivity for a comment on the article itself.
 */
package com.melvabex.pidou.module.my_commet.view;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.melvabex.pidou.R;
import com.melvabex.pidou.base.BaseSGListActivity;
import com.melvabex.pidou.bean.CommentsBean;
import com.melvabex.pidou.bean.MyComment;
import com.melvabex.pidou.errorreport.ErrorInfo;
import com.melvabex.pidou.errorreport.ErrorReporter;
import com.melvabex.pidou.module.comment_detail.view.CommentDetailActivity;
import com.melvabex.pidou.module.joke_detail.view.JokeDetailActivity;
import com.melvabex.pidou.module.my_commet.presenter.MyCommentPresenter;
import com.melvabex.pidou.module.my_commet.view.adapter.MyCommentAdapter;

import common.base.MvpPresenter;
import common.utils.CollectionUtils;
import common.utils.DialogUtil;
import common.utils.LoadingUtil;
import common.utils.ToastUtils;
import common.model.StringPair;

import java.util.List;

public class MyCommentActivity extends BaseSGListActivity<MyComment, MyCommentAdapter.MyCommentViewHolder, MyCommentAdapter, MyCommentView, MvpPresenter<MyCommentView>> implements MyCommentView {

    @Override
    public void initArguments(Bundle savedInstanceState) {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_my_comment);
        ButterKnife.bind(this);
    }

    @Override
    public void initListener() {
        ((MyCommentAdapter) getAdapter()).setHasFooter(true);
        ((MyCommentAdapter) getAdapter()).setOnOperationCommentListener(new MyCommentAdapter.OnOperationCommentListener() {
            @Override
            public void onCommentClicked(MyComment myComment) {
                CommentsBean comment = myComment.getFirstLevelComment();
                // A comment with a first-level parent is a reply, so that parent's detail opens.
                // Otherwise the comment was on the article body, and the article opens by its id.
                if (comment != null) {
                    //评论
                    openCommentDetail(comment);
                } else {
                    //正文
                    openJokeDetail(myComment.getArticle().getId());
                }
            }

            @Override
            public void onDeleteRequested(final MyComment myComment, final int position) {
                DialogUtil.showConfirmDialog(MyCommentActivity.this, "确定要删除此条评论吗?", "取消", "确定", new DialogUtil.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        deleteComment(myComment, position);
                    }
                });
            }
        });
        // The first page is requested only after the adapter's footer and listeners are set.
        showLoading();
        refreshComments();
    }

    @Override
    public MvpPresenter getPresenter() {
        // Each call returns a new MyCommentPresenter. Loading and deleting use getCachedPresenter
        // instead and cast the result back to MyCommentPresenter.
        return initServices();
    }

    @Override
    public void reloadData() {
        refreshComments();
    }

    @Override
    public void loadData(int page) {
        final MyCommentPresenter myCommentPresenter = (MyCommentPresenter) getCachedPresenter();
        myCommentPresenter.loadComments(page);
    }

    @Override
    public void showComments(List<MyComment> comments) {
        // Every page, including page 0 from refreshComments, goes through the base list activity's
        // addData.
        addData(comments);
    }

    @Override
    public void showError(StringPair error) {
        // Only the second value of the error pair is shown as the toast text.
        ToastUtils.show(getContext(), error.getSecond());
        showLoadFailure();
    }

    @Override
    public void onCommentRemoved(int position, String commentId) {
        // Closes the indicator opened in deleteComment before the row is touched.
        LoadingUtil.dismiss();
        try {
            // position is the index captured when the row was last bound. An index outside the
            // list makes remove throw, and the catch below then reloads the whole list.
            getItems().remove(position);
            ((MyCommentAdapter) getAdapter()).notifyItemRemoved(position);
            ((MyCommentAdapter)getAdapter()).notifyItemRangeChanged(position, getItems().size() - position);
            // Removing the final item switches the screen to its empty state.
            if (CollectionUtils.isEmpty(getItems())) {
                showEmpty();
            }
        } catch (Exception e) {
            // Any failure in the local removal reloads page 0 and then reports the exception,
            // tagged with the comment id.
            refreshComments();
            e.printStackTrace();
            // 错误上报
            ErrorInfo errorInfo = new ErrorInfo(getApplicationContext(), "删除我的评论时失败", e);
            errorInfo.setTag(commentId);
            ErrorReporter.reportPrepared(getApplicationContext(), errorInfo);
        }
    }

    @Override
    public void showDeleteError(StringPair error) {
        LoadingUtil.dismiss();
        ToastUtils.show(getContext(), error.getSecond());
    }

    /**
     * Reloads from page 0. It is used for the first load, for reloadData and for recovery after a
     * failed local removal.
     */
    private void refreshComments() {
        MyCommentPresenter myCommentPresenter = (MyCommentPresenter) getCachedPresenter();
        myCommentPresenter.loadComments(0);
    }

    private void deleteComment(final MyComment comment, int position) {
        LoadingUtil.show(this);
        MyCommentPresenter myCommentPresenter = (MyCommentPresenter) getCachedPresenter();
        // Sends both the user's record id and the id from getComment(), which is dereferenced
        // here, so it must be non-null for a deletable row.
        myCommentPresenter.deleteComment(comment.getId(), comment.getComment().getId(), position);
    }

    @Override
    public int getPageSize() {
        // Ten items per page is the page size reported to the base list activity.
        return 10;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    public MyCommentPresenter initServices() {
        return new MyCommentPresenter();
    }

    private void openJokeDetail(String id) {
        startActivity(new Intent(this,  JokeDetailActivity.class).putExtra("joke_id", id));
    }

    private void openCommentDetail(CommentsBean comment) {
        Intent intent = new Intent(this, CommentDetailActivity.class);
        intent.putExtra("comment_id", comment.getId());
        // Besides the comment id, a flag set to true is passed to the detail screen, and then
        // custom open and close animations are applied.
        intent.putExtra("is_from_msg_or_comment", true);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_open, R.anim.activity_close);
    }
}
