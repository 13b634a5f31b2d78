/*
 * Shows the user's interaction messages as a paged list, ten per page, loaded through
 * InteractPresenter. Page 0 is loaded on start, on reload and on scrollToTop; other pages go
 * through onPageSelected. A tap on a row's reply button opens CommentReplyDialog. From the dialog
 * the user can go to SelectPhotoActivity, and onResume reopens the dialog on return. Replies are
 * sent through UploadManager, and upvotes go to the presenter's likeComment. The photo-picker flag
 * and the SavedPhotoSelection singleton carry state between openPhotoPicker, onResume and
 * onReplySent.
 */
package com.melvabex.pidou.module.message.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import com.melvabex.pidou.R;
import com.melvabex.pidou.api.response.InteractResponse;
import com.melvabex.pidou.base.BaseListFragment;
import com.melvabex.pidou.bean.CommentsBean;
import com.melvabex.pidou.biz_weiget.PrePublishPhotoView;
import com.melvabex.pidou.module.message.presenter.InteractPresenter;
import com.melvabex.pidou.module.message.view.InteractView;
import com.melvabex.pidou.module.message.view.MessageFragment;
import com.melvabex.pidou.module.message.view.adapter.InteractiveAdapter;
import com.melvabex.pidou.module.select_photo.select.view.SelectPhotoActivity;
import com.melvabex.pidou.module.select_photo.selection.PhotoSelection;
import com.melvabex.pidou.module.select_photo.selection.SavedPhotoSelection;
import com.melvabex.pidou.utils.UploadManager;
import com.melvabex.pidou.weiget.CommentReplyDialog;

import common.base.MvpPresenter;
import common.utils.CollectionUtils;
import common.utils.DensityUtil;
import common.utils.LoadingUtil;
import common.utils.RecyclerViewUtils;
import common.utils.ToastUtils;
import common.model.StringPair;
import common.ui.datacontent.DataContentCallbacks;
import common.ui.datacontent.GlobalFrameLayout;

import java.util.List;

/**
 * The presenter is cast to InteractPresenter wherever it is used, so createPresenter must keep
 * returning that type.
 */
public class InteractiveFragment extends BaseListFragment<InteractResponse, InteractiveAdapter.InteractiveViewHolder, InteractiveAdapter, InteractView, MvpPresenter<InteractView>> implements InteractView{

    private CommentReplyDialog replyDialog;//回复评论的对话框
    /**
     * Created on first send and reused for later replies.
     */
    private UploadManager commentSender;

    /**
     * Set in openPhotoPicker. Cleared in onResume only when the dialog is reopened there.
     */
    private boolean awaitingPhotoResult;//从选图页返回后是否需要重新显示回复框
    /**
     * Holds the layout from initStatusLayout. onResume also uses it to post the delayed dialog
     * show, so initData must run before onResume.
     */
    private GlobalFrameLayout statusLayout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_interactive;
    }

    @Override
    public MvpPresenter getPresenter() {
        // Returns a new presenter on each call.
        return createPresenter();
    }

    @Override
    public void release() {
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // The dialog is made here because initData and onResume both use replyDialog, so this must
        // run before them.
        replyDialog = new CommentReplyDialog(getActivity());
    }

    @Override
    public void initView() {
        ButterKnife.bind(this, rootView);
    }

    @Override
    public void initData() {
        // The reload button loads page 0 again.
        statusLayout = initStatusLayout(new DataContentCallbacks.OnClickReloadListener() {
            @Override
            public void onReload(View view) {
                //点击重新获取数据
                refreshData();
            }
        });
        statusLayout.setFocusableInTouchMode(true);
        statusLayout.setFocusable(true);
        ((InteractiveAdapter) getAdapter()).setHasFooter(true);
        ((InteractiveAdapter) getAdapter()).setNoMoreDataHidden(true);
        // Adds a 3dp grey divider between rows.
        RecyclerViewUtils.setItemDecoration(getRecyclerView(),
                new com.evvarel.decorationlibrary.LinearDividerDecoration(DensityUtil.dp2px(getContext(), 3.0F), getResources().getDrawable(R.drawable.divider_list_grey_3dp)));
        // The list is set up before the first load is requested.
        setupRecyclerView();
        refreshData();

        ((InteractiveAdapter) getAdapter()).setOnClickCommentListener(new InteractiveAdapter.OnClickCommentListener() {
            @Override
            public void onCommentClick(View view, int position, InteractResponse interact) {
                if (interact.getCurrentComment() == null){
                    ToastUtils.show(getContext(), "评论不存在");
                    return;
                }
                // The article id and the parent id come from the current comment, and the
                // first-level id from the first-level comment. The nickname falls back to the
                // anonymous label.
                publishReply(interact.getCurrentComment().getArticleId(), interact.getFirstLevelComment().getId(), interact.getCurrentComment().getId(), interact.getReplyUser() != null ? interact.getReplyUser().getNickName() : "匿名用户");
            }
        });
        replyDialog.setOnClickPhotoListener(new PrePublishPhotoView.OnClickPhotoListener() {
            @Override
            public void onPhotoChosen() {
                openPhotoPicker();
            }

            @Override
            public void onClearRequested() {
                // Clearing the photos turns force-enable off, so an empty input can no longer be
                // sent.
                replyDialog.setForceEnable(false);
            }
        });
        replyDialog.setOnDismissListener(new CommentReplyDialog.DismissCallback() {
            @Override
            public void onDismiss() {
            }
        });
        replyDialog.setiOnSendReplyListener(new CommentReplyDialog.ReplyListener() {
            @Override
            public void onReply(String commentInput, String articleId, String firstLevelCommentId, String parentCommentId) {
                // With force-enable on, meaning photos are selected, the reply is sent even with
                // empty text. Otherwise text is required. For example, empty text with one saved
                // photo is sent, while empty text with no photo shows a toast.
                if (replyDialog.isForceEnable()) {
                    sendReply(commentInput, articleId, firstLevelCommentId,parentCommentId);
                } else {
                   if (!TextUtils.isEmpty(commentInput)) {
                        sendReply(commentInput, articleId, firstLevelCommentId,parentCommentId);
                    }else {
                       ToastUtils.show(getContext(), "内容不能为空");
                   }
                }
            }
        });
        ((InteractiveAdapter)getAdapter()).setOnClickItemListener(new InteractiveAdapter.OnClickItemListener() {
            @Override
            public void onItemClick(View view, int position, InteractResponse response) {
                if (response.getCurrentComment() == null){
                    ToastUtils.show(getContext(), "评论不存在");
                    return;
                }
                ((InteractPresenter)getPresenterInstance()).likeComment(response.getCurrentComment().getId());
            }
        });
    }
    /**
     * Nothing is done on the like result; the icon state was set before the request.
     */
    @Override
    public void onLikeSuccess() {

    }



    @Override
    public void onLikeFailed() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Force-enable follows whether the shared photo selection holds any photos, so a reply
        // made only of photos can be sent.
        boolean allowSelectedPhotoList = !CollectionUtils.isEmpty(SavedPhotoSelection.getInstance().getPhotos());
        replyDialog.setForceEnable(allowSelectedPhotoList);
        //有已选图片或已输入内容时，重新显示回复框
        if (awaitingPhotoResult && (allowSelectedPhotoList ||
                !TextUtils.isEmpty(replyDialog.getCommentInput().getText().toString()))) {
            statusLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    replyDialog.show(getHostActivity());
                }
            }, 100);

            awaitingPhotoResult = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            notifyParentVisible();
        }
    }

    private void notifyParentVisible() {
        getParentFragment();
    }


    /**
     * 对评论的评论，回复挂在一级评论下
     */
    private void sendReplyToComment(InteractResponse interact, final String replyContent, String replyId) {
        final CommentsBean currentComment = interact.getFirstLevelComment();
        final String articleId = currentComment.getArticleId();
        String commentId = currentComment.getId();
        if (commentSender == null) {
            commentSender = new UploadManager();
        }
        commentSender.uploadMedia(getHostActivity(), articleId, replyContent, commentId, replyId,
                new UploadManager.UploadCallback() {
                    @Override
                    public void onCommentSuccess(CommentsBean comment) {
                        onReplySent();
                    }

                    @Override
                    public void onCommentFailure(StringPair error) {
                        showReplyError(error);
                    }
                });
    }

    /**
     * On success, onReplySent resets the photos, the input and the dialog. On failure only a toast
     * appears, so the typed text and the photos stay for another try.
     */
    private void sendReply( String replyContent, String articleId,String firstLevelCommentId, String parentId) {
        if (commentSender == null) {
            commentSender = new UploadManager();
        }
        // Argument order: host activity, article id, reply text, first-level comment id, parent
        // comment id.
        commentSender.uploadMedia(getHostActivity(), articleId,replyContent, firstLevelCommentId,parentId,
                new UploadManager.UploadCallback() {
                    @Override
                    public void onCommentSuccess(CommentsBean comment) {
                        onReplySent();
                    }

                    @Override
                    public void onCommentFailure(StringPair error) {
                        showReplyError(error);
                    }
                });
    }

    /**
     * The base list passes the page number straight to the presenter.
     */
    @Override
    public void onPageSelected(int page) {
        ((InteractPresenter)getPresenterInstance()).loadInteractions(page);
    }

    @Override
    public void reloadData() {
        refreshData();
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public int getPageSize() {
        // Ten items per page, passed to the base list.
        return 10;
    }

    public InteractPresenter createPresenter(){
        return new InteractPresenter();
    }

    /**
     * Always loads page 0.
     */
    private void refreshData() {
        ((InteractPresenter)getPresenterInstance()).loadInteractions(0);
    }

    @Override
    public void showInteracts(List<InteractResponse> interacts) {
        LoadingUtil.dismiss();
        // The parent must be a MessageFragment when one exists, because of the cast below.
        showListData(interacts, true);
        //告知父Fragment刷新完毕
        if (getParentFragment() != null) {
            ((MessageFragment) getParentFragment()).onInteractRefreshed();
        }
        notifyParentVisible();
    }

    @Override
    public void showError(StringPair error) {
        LoadingUtil.dismiss();
        ToastUtils.show(getContext(), "获取消息失败");
        // Lets the base list show its failed state after the toast.
        onLoadFailed();
    }

    @Override
    public void showReplyError(StringPair error) {
        LoadingUtil.dismiss();
        // Only the toast runs, so the dialog keeps the typed text and the photos.
        ToastUtils.show(getContext(), "回复失败");
    }

    @Override
    public void onReplySent() {
        // Clears the saved photos, force-enable and the input before dismissing, so the next
        // dialog opens empty.
        LoadingUtil.dismiss();
        SavedPhotoSelection.getInstance().clearPhotos();
        replyDialog.setForceEnable(false);
        replyDialog.clearInput();
        replyDialog.dismiss();
        ToastUtils.show(getContext(), "回复成功");
    }

    /**
     * 需要滚动到顶部就调用这个方法
     */
    public void scrollToTop() {
        // Prepares the list for a refresh, jumps to the first position, then loads page 0.
        prepareRefresh();
        // 通知LayoutManager滚动到最上面
        getRecyclerView().getLayoutManager().scrollToPosition(0);
        refreshData();

    }

    private void openPhotoPicker() {
        // The dialog is dismissed before the picker starts. The earlier selection is restored so
        // the picker starts from it. The flag makes onResume reopen the dialog on return.
        replyDialog.dismiss();
        //重置一下上一次的选中，重新选择
        PhotoSelection.getInstance().restoreSelection();
        startActivity(new Intent(getContext(), SelectPhotoActivity.class));
        awaitingPhotoResult = true;
    }

    //弹出回复对话框
    private void publishReply(String articleId, String firstLevelCommentId, String commentId,String nickName) {
        // Passes the ids to the dialog, which hands them back in onReply when the user sends.
        replyDialog.showReply(getHostActivity(), articleId, firstLevelCommentId, commentId,nickName);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
    }
}
