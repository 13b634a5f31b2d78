/*
 * Shows one comment with its hot and fresh replies and lets the user like it, reply with text or
 * photos, share the parent article and close the screen. initListener shows the loading view and
 * asks the presenter for the comment by id. showCommentDetail stores and binds it, then requests
 * replies, and showReplyDetail fills both lists and records the timestamp that later page requests
 * reuse. Replies go out through UploadManager and are prepended on success. Every close path posts
 * an UpdateCommentDetailNumEvent with the reply count and like state. Most click handlers read the
 * comment field, so they assume the comment has loaded.
 */
package com.melvabex.pidou.module.comment_detail.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mellaro.share_login.ShareHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melvabex.pidou.R;
import com.melvabex.pidou.api.response.ReplyDetailResponse;
import com.melvabex.pidou.award.annotation.ActionClickPauseGif4Award;
import com.melvabex.pidou.base.BaseSGActivity;
import com.melvabex.pidou.bean.CommentsBean;
import com.melvabex.pidou.bean.DataAllBean;
import com.melvabex.pidou.bean.MediaDTO;
import com.melvabex.pidou.biz_weiget.PrePublishPhotoView;
import com.melvabex.pidou.errorreport.ErrorReporter;
import com.melvabex.pidou.db.entity.UserInfo;
import com.melvabex.pidou.event.UpdateCommentDetailNumEvent;
import com.melvabex.pidou.module.comment_detail.presenter.CommentDetailPresenter;
import com.melvabex.pidou.module.comment_detail.view.adapter.ReplyAdapter;
import com.melvabex.pidou.module.home.view.adapter.holder.PhotoViewHolder;
import com.melvabex.pidou.module.joke_detail.view.JokeDetailActivity;
import com.melvabex.pidou.module.home.view.adapter.PhotoGridAdapter;
import com.melvabex.pidou.module.select_photo.selection.PhotoSelection;
import com.melvabex.pidou.module.select_photo.selection.SavedPhotoSelection;
import com.melvabex.pidou.module.select_photo.select.view.SelectPhotoActivity;
import com.melvabex.pidou.utils.BizUtils;
import com.melvabex.pidou.utils.CommentDiggUtils;
import com.melvabex.pidou.utils.PhotoNavigator;
import com.melvabex.pidou.utils.UploadManager;
import com.melvabex.pidou.utils.ViewAnimationUtils;
import com.melvabex.pidou.weiget.CommentReplyDialog;
import com.evvarel.decorationlibrary.GridDividerDecoration;

import common.base.adapter.BaseRecyclerAdapter;
import common.base.MvpPresenter;
import common.utils.RecyclerViewUtils;
import common.utils.JsonUtils;
import common.utils.CommentListUtils;
import common.utils.LoadingUtil;
import common.utils.EventBus;
import common.utils.ScreenUtils;
import common.utils.ToastUtils;
import common.utils.DateUtils;
import common.utils.CollectionUtils;
import common.utils.DensityUtil;
import common.model.StringPair;
import common.ui.LoadMoreScrollView;
import common.ui.OnItemClickListener;
import common.ui.datacontent.DataContentCallbacks;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements CommentDetailView so the presenter can push the comment, replies, share info and each
 * kind of error back into the callbacks below.
 */
public class CommentDetailActivity extends BaseSGActivity implements CommentDetailView {

    @BindView(R.id.rv_freshComment)
    RecyclerView rvFreshComment;
    @BindView(R.id.rv_hotComment)
    RecyclerView rvHotComment;
    @BindView(R.id.ll_hotComment)
    LinearLayout llHotComment;
    @BindView(R.id.tv_commenterNickname)
    TextView tvCommenterNickname;
    @BindView(R.id.tv_publishTime)
    TextView tvPublishTime;
    @BindView(R.id.tv_digg_plus)
    TextView tvDiggPlus;
    @BindView(R.id.tv_commentDiggCount)
    TextView tvCommentDiggCount;
    @BindView(R.id.ll_diggComment)
    LinearLayout llDiggComment;
    @BindView(R.id.tv_look_original)
    TextView tvLookOriginal;
    @BindView(R.id.rv_comment_photo)
    RecyclerView rvCommentPhoto;
    @BindView(R.id.loadMoreScrollView)
    LoadMoreScrollView loadMoreScrollView;
    @BindView(R.id.tv_hotCommentLabel)
    TextView tvHotCommentLabel;
    @BindView(R.id.ll_look_reply)
    LinearLayout llLookReply;
    @BindView(R.id.selectedPhotoView)
    PrePublishPhotoView prePublishPhotoView;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_watchAllCommentReply)
    TextView tvWatchAllCommentReply;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_fresh_commentLabel)
    TextView tvFreshCommentLabel;
    @BindView(R.id.ll_freshComment)
    LinearLayout llFreshComment;
    @BindView(R.id.sdv_commenterAvatar)
    SimpleDraweeView sdvCommenterAvatar;
    @BindView(R.id.iv_shareComment)
    ImageView ivShareComment;
    @BindView(R.id.iv_diggComment)
    ImageView ivDiggComment;
    @BindView(R.id.iv_godCommentTag)
    ImageView ivGodCommentTag;
    @BindView(R.id.comment_detail_viewholder)
    View commentDetailViewholder;
    @BindView(R.id.ll_commenterInfo)
    LinearLayout llCommenterInfo;
    @BindView(R.id.tv_publishcomment)
    TextView tv_publishcomment;

    /**
     * Id from the launching intent, used only for the first load and reloads; later requests use
     * the loaded comment's own id.
     */
    private String commentId;
    /**
     * When true, the link to the original article is shown in initListener.
     */
    private boolean isFromMsgOrComment;
    /**
     * Null until showCommentDetail runs; it is the first-level comment for every reply sent from
     * this screen.
     */
    private CommentsBean comment;
    /**
     * The adapters hold these same list instances, so they are changed in place and followed by
     * notifyDataSetChanged.
     */
    private List<CommentsBean> freshReplies;
    private List<CommentsBean> hotReplies;
    /**
     * Server total of fresh replies rather than the list size; it feeds the section label and the
     * reply count sent on close.
     */
    private int freshReplyNum;
    private ReplyAdapter hotAdapter;
    private ReplyAdapter freshAdapter;
    private CommentReplyDialog replyDialog;
    /**
     * Page number sent with load-more requests; the initial reply load and each later page
     * increment it, so starting from 0 the first load-more asks for page 1.
     */
    private int pageIndex;
    private DataAllBean dataAllBean;
    /**
     * Taken from the initial reply response and passed unchanged with every later page request.
     */
    private long timeStamp;
    private ShareHelper shareDialog;
    private UploadManager replySender;
    /**
     * Set when the photo picker is opened so that onResume reopens the reply dialog afterwards.
     */
    private boolean pendingReply;


    /**
     * Y position of the last ACTION_DOWN, compared on ACTION_UP to detect a downward swipe.
     */
    private float touchDownY;

    /**
     * Set by any move event and cleared only after a swipe closes the screen.
     */
    private boolean touchMoved;

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Reads the launch extras; when the JSON extra yields no bean, dataAllBean stays null and
        // photo taps and sharing take their fallback paths.
        Intent intent = getIntent();
        isFromMsgOrComment = intent.getBooleanExtra("is_from_msg_or_comment", false);
        commentId = intent.getStringExtra("comment_id");
        String dataAllBeanJson = intent.getStringExtra("dataallbean_json");
        dataAllBean = JsonUtils.fromJson(dataAllBeanJson, DataAllBean.class);
        hotReplies = new ArrayList<>();
        freshReplies = new ArrayList<>();
        hotAdapter = new ReplyAdapter(hotReplies);
        freshAdapter = new ReplyAdapter(freshReplies);

        /** 新鲜回复的加载更多 */
        freshAdapter.setHasFooter(true);
        // A page size of 10 matches the freshReplyNum < 10 check in showReplies.
        freshAdapter.setPageSize(10);
        freshAdapter.setNoMoreDataHidden(true);
        // Created here because initListener attaches its listeners before any comment is loaded.
        replyDialog = new CommentReplyDialog(this);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_comment_detail);
        ButterKnife.bind(this);
        // Sizes the spacer view to the status bar height so the content starts below it.
        commentDetailViewholder.getLayoutParams().height = ScreenUtils.getStatusBarHeight(this);
        // Both reply lists use non-scrolling layout managers so that the outer loadMoreScrollView
        // does all the scrolling.
        rvHotComment.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvFreshComment.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvHotComment.setAdapter(hotAdapter);
        rvFreshComment.setAdapter(freshAdapter);
    }

    @Override
    public void initListener() {

        if (isFromMsgOrComment) {
            tvLookOriginal.setVisibility(View.VISIBLE);
            tvLookOriginal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the comment has not loaded yet, the tap retries the load instead of
                    // opening the article.
                    if (comment != null) {
                        openJokeDetail();
                    } else {
                        loadCommentDetail();
                    }
                }
            });
        } else {
            tvLookOriginal.setVisibility(View.GONE);
        }
        loadMoreScrollView.setOnLoadMoreListener(new LoadMoreScrollView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Asks for a further page only when the adapter reports a page above zero;
                // otherwise the load-more indicator is finished at once so it does not keep
                // spinning.
                if (freshAdapter.getPage() > 0) {
                    // Both branches call loadReplies; an empty list first resets pageIndex to 0 so
                    // the request starts from the first page.
                    if (CollectionUtils.isEmpty(freshReplies)) {
                        pageIndex = 0;
                        loadReplies();
                    } else {
                        loadReplies();
                    }
                } else {
                    loadMoreScrollView.finishLoadMore();
                }
            }
        });

        //添加下拉关闭评论
        loadMoreScrollView.setOnLPullListener(new LoadMoreScrollView.OnLPullListener() {
            @Override
            public void onPull() {
                // A pull on the scroll view closes the screen the same way the close button does.
                closeAndNotify();
            }
        });


        rvCommentPhoto.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Lifting a finger on the photo grid opens the reply dialog for the top comment;
                // returning false leaves the event unconsumed.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showReplyDialog(comment.getId(), BizUtils.getNickNameOrEmpty(comment.getUserInfo()), comment.getArticleId());
                }
                return false;
            }
        });
        hotAdapter.setOnClickReplyListener(new ReplyAdapter.ReplyActionListener() {
            @Override
            public void onReplyClick(CommentsBean commentsBean) {
                // Hot replies get their fallback nickname from BizUtils, while the fresh list
                // below supplies its own placeholder when user info is null.
                showReplyDialog(commentsBean.getId(), BizUtils.getNickNameOrEmpty(commentsBean.getUserInfo()), commentsBean.getArticleId());
            }

            @Override
            public void onDiggClick(CommentsBean commentsBean) {
                diggCommentById(commentsBean.getId());
            }

            @Override
            public void onPhotoClick(PhotoViewHolder viewHolder, CommentsBean commentsBean, int position) {
                // With an article bean the browser is opened together with that article; without
                // one only the comment's photos are shown.
                if (dataAllBean != null) {
                    gotosBrowsePhotoActivityFromCommentList(position, dataAllBean, dataAllBean.getId(), commentsBean, viewHolder.ivImage);
                } else {
                    browseCommentPhotos(position, commentsBean);
                }
            }
        });
        freshAdapter.setOnClickReplyListener(new ReplyAdapter.ReplyActionListener() {
            @Override
            public void onReplyClick(CommentsBean commentsBean) {
                UserInfo userInfo = commentsBean.getUserInfo();
                String nickName = userInfo != null ? userInfo.getNickName() : "匿名用户";
                showReplyDialog(commentsBean.getId(), nickName, commentsBean.getArticleId());
            }

            @Override
            public void onDiggClick(CommentsBean commentsBean) {
                diggCommentById(commentsBean.getId());
            }

            @Override
            public void onPhotoClick(PhotoViewHolder viewHolder, CommentsBean commentsBean, int position) {
                // Fresh-reply photos open only when load_status is 1; taps on other photos are
                // ignored here.
                int loadStatus = commentsBean.getMediaDTOList().get(position).getLoad_status();
                if (loadStatus == 1) {
                    if (dataAllBean != null) {
                        gotosBrowsePhotoActivityFromCommentList(position, dataAllBean, dataAllBean.getId(), commentsBean, viewHolder.ivImage);
                    } else {
                        browseCommentPhotos(position, commentsBean);
                    }
                }
            }
        });

        tv_publishcomment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The publish button always replies to the screen's top-level comment.
                showReplyDialog(comment.getId(), BizUtils.getNickNameOrEmpty(comment.getUserInfo()), comment.getArticleId());
            }
        });

        prePublishPhotoView.setOnClickPhotoListener(new PrePublishPhotoView.OnClickPhotoListener() {
            @Override
            public void onPhotoChosen() {
                openSelectPhoto();
            }

            @Override
            public void onClearRequested() {
                // Clearing the chosen photos drops the force-enable flag, so an empty text is
                // rejected again.
                replyDialog.setForceEnable(false);
            }
        });
        replyDialog.setOnClickPhotoListener(new PrePublishPhotoView.OnClickPhotoListener() {
            @Override
            public void onPhotoChosen() {
                openSelectPhoto();
            }

            @Override
            public void onClearRequested() {
                replyDialog.setForceEnable(false);
            }
        });
        replyDialog.setOnDismissListener(new CommentReplyDialog.DismissCallback() {
            @Override
            public void onDismiss() {
                // After the dialog closes, the preview row is refreshed to match the current photo
                // selection.
                prePublishPhotoView.reloadPhotos();
            }
        });
        replyDialog.setiOnSendReplyListener(new CommentReplyDialog.ReplyListener() {
            @Override
            public void onReply(String commentInput, String articleId, String firstLevelCommentId, String parentCommentId) {
                // While photos are selected the empty-text check is skipped so a photo-only reply
                // can be sent; the dialog's parentCommentId becomes the target, and the article
                // and first-level ids come from this.comment instead.
                if (replyDialog.isForceEnable()) {
                    sendReply(parentCommentId, commentInput);
                } else {
                    if (!TextUtils.isEmpty(commentInput)) {
                        sendReply(parentCommentId, commentInput);
                    } else {
                        ToastUtils.show(getContext(), "内容不能为空");
                    }
                }

            }
        });
        // The reload button on the error view retries the comment fetch.
        setOnClickReloadListener(new DataContentCallbacks.OnClickReloadListener() {
            @Override
            public void onClickReload(View v) {
                loadCommentDetail();
            }
        });
        // The loading view stays until showReplies calls showContentView or an error callback
        // shows the error view.
        showLoadingView();

        loadCommentDetail();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on return from SelectPhotoActivity, so the preview and the force-enable flag follow
        // the saved selection.
        prePublishPhotoView.reloadPhotos();

        boolean forceEnable = !CollectionUtils.isEmpty(SavedPhotoSelection.getInstance().getPhotos());
        replyDialog.setForceEnable(forceEnable);
        // Reopens the dialog only after a trip to the picker and only when there is a photo or
        // text to send; the 100 ms post lets the screen settle first, and the reopened dialog
        // always targets the top comment.
        if (pendingReply && (forceEnable || !TextUtils.isEmpty(replyDialog.getCommentInput().getText().toString()))) {
            prePublishPhotoView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    replyDialog.showReply(
                            CommentDetailActivity.this,
                            comment.getArticleId(),
                            comment.getId(),
                            comment.getId(),
                            BizUtils.getNickNameOrEmpty(comment.getUserInfo()));
                }
            }, 100);
            // Cleared immediately so later resumes do not reopen the dialog.
            pendingReply = false;
        }
    }

    /**
     * Requests the next fresh page with the current pageIndex and the timestamp from the first
     * reply response.
     */
    private void loadReplies() {
        ((CommentDetailPresenter) presenter()).loadMoreReplies(comment.getId(), pageIndex, timeStamp);
    }

    /**
     * 查看皮豆原文
     */
    private void openJokeDetail() {
        // Any exception while starting the article screen is printed and reported through
        // ErrorReporter instead of propagating.
        try {
            String articleId = comment.getArticleId();
            Intent intent = new Intent(getContext(), JokeDetailActivity.class);
            // Marks the article screen as opened from a comment detail.
            intent.putExtra("fromCommentDetail", "fromCommentDetail");
            intent.putExtra("joke_id", articleId);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.reportException(getApplicationContext(), "点击查看原文时失败", e);
        }
    }

    /**
     * 加载评论详情
     */
    private void loadCommentDetail() {
        ((CommentDetailPresenter) presenter()).loadComment(commentId);
    }

    /**
     * 弹出输入框
     *
     * @param targetId  评论id
     */
    private void showReplyDialog(String targetId, String name, String articleId) {
        // The first-level comment is always this screen's comment; targetId is the comment or reply
        // being answered.
        replyDialog.showReply(this, articleId, comment.getId(), targetId, name);
    }

    /**
     * 绑定评论信息
     */
    private void bindComment() {
        // A missing user gets a fixed placeholder nickname and loadAvatar is called with a null
        // URL.
        UserInfo userInfo = this.comment.getUserInfo();
        if (userInfo != null) {
            BizUtils.setTextOrEmpty(tvCommenterNickname, userInfo.getNickName());
            BizUtils.loadAvatar(sdvCommenterAvatar, userInfo.getHeadPic());
        } else {
            tvCommenterNickname.setText("匿名用户");
            BizUtils.loadAvatar(sdvCommenterAvatar, null);
        }
        tvPublishTime.setText(DateUtils.formatTime(comment.getTimeCreated()));
        if (!TextUtils.isEmpty(comment.getContent())) {
            tvContent.setText(comment.getContent());
        } else {
            // An empty comment hides the text view so no blank line is left.
            tvContent.setVisibility(View.GONE);
        }
        ivGodCommentTag.setVisibility(this.comment.isGod() ? View.VISIBLE : View.GONE);
        // Captured as final so the like click listener below can use it.
        final String id = comment.getId();
        //顶的数量
        tvCommentDiggCount.setText(comment.getUp() + "");
        //顶的状态
        llDiggComment.setSelected(CommentDiggUtils.isDigged(id));

        // The like record kept by CommentDiggUtils blocks repeat likes; otherwise the UI and
        // comment.up are updated before the request is sent, so closeAndNotify reports the new
        // count. For example, up = 5 shows 6 and stores 6.
        llDiggComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommentDiggUtils.isDigged(id)) {
                    ToastUtils.show(getContext(), "您已经顶过");
                } else {
                    llDiggComment.setSelected(true);
                    ViewAnimationUtils.bounceAway(tvDiggPlus);
                    CommentDiggUtils.addDigg(id, comment.getTimeCreated());
                    tvCommentDiggCount.setText((comment.getUp() + 1) + "");
                    llDiggComment.setSelected(true);
                    comment.setDigged(true);
                    comment.setUp(comment.getUp() + 1);
                    diggComment(id);
                }
            }
        });

        llLookReply.setVisibility(View.GONE);


        // The layout manager and divider are added only on the first bind, so a second bindComment
        // call does not stack decorations.
        if (rvCommentPhoto.getLayoutManager() == null) {
            // Three columns that never scroll, leaving the outer scroll view to move the page.
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }

                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            };
            layoutManager.setOrientation(GridLayoutManager.VERTICAL);
            rvCommentPhoto.setLayoutManager(layoutManager);
            RecyclerViewUtils.addItemDecoration(rvCommentPhoto,
                    new GridDividerDecoration(getContext().getResources()
                            .getDimensionPixelOffset(R.dimen.published_comment_photo_space),
                            getContext().getResources().getDrawable(R.drawable.divider_list_comment_multi_photo_6dp)));
        }
        // A new adapter is built on each bind from the comment's media list, the article id (null
        // without a bean) and the comment id.
        final PhotoGridAdapter photoAdapter = new PhotoGridAdapter(comment.getMediaDTOList(),
                dataAllBean != null ? dataAllBean.getId() : null, comment.getId());//bind data
        rvCommentPhoto.setAdapter(photoAdapter);//bind data
        photoAdapter.setiCommonOnItemClickListener(new OnItemClickListener<PhotoViewHolder, MediaDTO>() {
            @Override
            public void onItemClick(PhotoViewHolder viewHolder, MediaDTO data, int position) {
                // A loaded photo (status 1) opens the browser; any other status retries the image
                // load in place.
                int loadStatus = data.getLoad_status();
                if (loadStatus == 1) {
                    if (dataAllBean != null) {
                        gotosBrowsePhotoActivityFromCommentList(position, dataAllBean, dataAllBean.getId(), comment, viewHolder.ivImage);
                    } else {
                        browseCommentPhotos(position, comment);
                    }
                } else {
                    //重试
                    photoAdapter.loadPhoto(viewHolder, data, position, true);
                }
            }
        });
        // The grid is hidden when the comment has no media.
        rvCommentPhoto.setVisibility(!CollectionUtils.isEmpty(comment.getMediaDTOList()) ? View.VISIBLE : View.GONE);
    }

    /**
     * 顶一下
     */
    private void diggComment(String commentId) {
        //请求顶的网络接口
        ((CommentDetailPresenter) presenter()).likeComment(commentId);
    }

    /**
     * Used by both reply lists; it only sends the request and changes no local count or like
     * record here.
     */
    private void diggCommentById(String id) {
        diggComment(id);
    }

    @Override
    public void hideLoading() {

    }

    /**
     * 显示回复列表
     */
    private void showReplies(ReplyDetailResponse replyDetail) {
        // Incremented before anything else so the first load-more asks for the page after this
        // one.
        pageIndex++;
        freshReplyNum = replyDetail.getFreshReplysNum();

        // A hot count of 0 hides the whole hot section; otherwise replies are appended and the
        // label shows the count.
        if (replyDetail.getHotReplysNum() == 0) {
            llHotComment.setVisibility(View.GONE);
        } else {
            tvHotCommentLabel.setText("热门评论(" + replyDetail.getHotReplysNum() + ")");
            hotReplies.addAll(replyDetail.getHotReplys());
            hotAdapter.notifyDataSetChanged();
            llHotComment.setVisibility(View.VISIBLE);
        }

        // With no fresh replies the footer is set to no-more and the section hidden.
        if (freshReplyNum == 0) {
            freshAdapter.showNoMoreData();
            llFreshComment.setVisibility(View.GONE);
        } else {
            tvFreshCommentLabel.setText("新鲜评论(" + freshReplyNum + ")");
            freshReplies.addAll(replyDetail.getFreshReplys());
            freshAdapter.notifyDataSetChanged();
            llFreshComment.setVisibility(View.VISIBLE);
            freshAdapter.nextPage();
            // A total under 10 fits in one page, so no further loading is offered; for example, 7
            // ends here while 25 leaves load-more active.
            if (freshReplyNum < 10) {
                freshAdapter.showNoMoreData();
            }
        }
        // Swaps the loading view for the content once both sections are set.
        showContentView();
    }

    @Override
    public void showReplyDetail(ReplyDetailResponse data) {
        showReplies(data);
        // Stored after the lists are filled; later page requests send it back unchanged.
        this.timeStamp = data.getTimeStamp();
    }

    @Override
    public void showReplyError(StringPair error) {
        // A failed first reply load shows the message and the error view, whose reload button
        // fetches the comment again.
        ToastUtils.show(getContext(), error.getSecond());
        showErrorView();
    }

    @Override
    public void showFreshReplies(List<CommentsBean> data) {
        // Each later page advances pageIndex, and CommentListUtils appends the data and updates
        // the load-more state.
        pageIndex++;
        CommentListUtils.appendLoadMore(loadMoreScrollView, freshAdapter, freshReplies, data, true);
    }

    @Override
    public void showMoreRepliesError(StringPair error) {
        // Stops the spinner and puts a retry action in the footer; the retry calls loadReplies
        // with the same pageIndex, so the failed page is requested again.
        ToastUtils.showError(getContext(), "加载更多回复失败", error.getSecond());
        loadMoreScrollView.finishLoadMore();
        freshAdapter.loadDataFail(new BaseRecyclerAdapter.RetryCallback() {
            @Override
            public void retry() {
                loadReplies();
            }

            @Override
            public RecyclerView.ViewHolder getViewHolder(int position) {
                return rvFreshComment.findViewHolderForAdapterPosition(position);
            }
        });
    }

    @Override
    public void showSentReply(CommentsBean comment) {
        // A sent reply goes to the top of the fresh list, and the photo selection and dialog state
        // are reset so the next reply starts empty.
        LoadingUtil.dismiss();
        freshReplies.add(0, comment);
        freshAdapter.notifyDataSetChanged();
        SavedPhotoSelection.getInstance().clearPhotos();
        prePublishPhotoView.reloadPhotos();
        replyDialog.setForceEnable(false);
        replyDialog.clearInput();
        replyDialog.dismiss();
        // Pre-increment makes the label show the new total, for example 4 becomes 5.
        tvFreshCommentLabel.setText("新鲜评论(" + (++freshReplyNum) + ")");
        // Shows the fresh section when this is its first reply.
        if (llFreshComment.getVisibility() != View.VISIBLE) {
            llFreshComment.setVisibility(View.VISIBLE);
        }
        // Posted so the section's new visibility is laid out before its top is read for the
        // scroll.
        loadMoreScrollView.post(new Runnable() {
            @Override
            public void run() {
                loadMoreScrollView.scrollTo(0, llFreshComment.getTop());
            }
        });
    }

    /**
     * Shows that sending a reply failed.
     */
    @Override
    public void showReplySendError(StringPair error) {
        LoadingUtil.dismiss();
        ToastUtils.showError(getContext(), "回复失败", error.getSecond());
    }

    /**
     * 显示dataAllbean
     */
    @Override
    public void showCommentInfo(DataAllBean commentsData) {
        // The bean is cached so later share taps skip the network; a null result only shows a
        // toast.
        if (commentsData != null) {
            dataAllBean = commentsData;
            showShareDialog(commentsData);
        } else {
            ToastUtils.show(getContext(), "网络连接失败");
        }
    }

    @Override
    public void showCommentInfoError(StringPair error) {
        ToastUtils.show(getContext(), "网络连接失败");
    }

    @Override
    public void showCommentDetail(CommentsBean commentsBean) {
        // The comment must be stored before bindComment, which reads the field, and replies are
        // then requested by the comment's own id.
        comment = commentsBean;
        bindComment();
        ((CommentDetailPresenter) presenter()).loadReplies(commentsBean.getId());
    }

    @Override
    public void showCommentError(StringPair error) {
        ToastUtils.show(getContext(), error.getSecond());
        showErrorView();
    }

    /**
     * The uploader is created on first use and reused; the parameter named comment is the reply
     * text, while this.comment supplies the article and first-level ids.
     */
    private void sendReply(String targetId, String comment) {
        if (replySender == null) {
            replySender = new UploadManager();
        }
        replySender.uploadMedia(this, this.comment.getArticleId(), comment, this.comment.getId(),
                targetId, new UploadManager.UploadCallback() {
                    @Override
                    public void onCommentSuccess(CommentsBean comment) {
                        showSentReply(comment);
                    }

                    @Override
                    public void onCommentFailure(StringPair error) {
                        showReplySendError(error);
                    }
                });
    }

    @OnClick(R.id.iv_shareComment)
    public void share() {
        // Without a cached bean the article info is fetched first, and showCommentInfo opens the
        // dialog once it arrives.
        if (dataAllBean == null) {
            //请求网络
            ((CommentDetailPresenter) presenter()).loadCommentInfo(comment.getArticleId());
        } else {
            showShareDialog(dataAllBean);
        }
    }

    private void showShareDialog(DataAllBean allBean) {
        // The share helper is created once and reused, so settings from an earlier share stay
        // unless overwritten below.
        if (shareDialog == null) {
            shareDialog = new ShareHelper(this);
        }
        // The first media item gives the share image, and a bitmap cover is built only when it has
        // loaded (status 1); with no media, a video cover is used if present.
        if (!CollectionUtils.isEmpty(allBean.getMediaDTOList())) {
            shareDialog.setUseBitmapThumb(true);
            MediaDTO mediaDTO = allBean.getMediaDTOList().get(0);
            String url = mediaDTO.getWebpUrl();
            shareDialog.setImageUrl(url);
            if (mediaDTO.getLoad_status() == 1) {
                shareDialog.setThumbBitmap(BizUtils.buildShareCover(this, mediaDTO, allBean.getId()));
            }
        } else {
            if (allBean.getVideoDetail() != null) {
                shareDialog.setImageUrl(allBean.getVideoDetail().getCoverUrl());
            }
        }
        shareDialog.setDefaultThumb(R.drawable.share_logo);
        shareDialog.setTitle("皮豆");
        // An empty article content falls back to the article title.
        if (TextUtils.isEmpty(allBean.getContent())) {
            shareDialog.setDescription(allBean.getTitle());
        } else {
            shareDialog.setDescription(allBean.getContent());
        }
        // The share link is built from the comment's article id.
        String articleId = comment.getArticleId();
        shareDialog.setUrl("http://share.example/detail?id=" + articleId);

        shareDialog.showPopup();
        shareDialog.showAt(ivShareComment, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onBackPressed() {
        // Besides the default back handling, posts the update event and applies the close
        // animation.
        super.onBackPressed();
        closeAndNotify();
    }

    /**
     * 通知界面回复详情的回复和顶的更新
     */
    private void closeAndNotify() {
        // The event is posted inside try so that a failure such as a null comment still reaches
        // finally and closes the screen.
        try {
            EventBus.getDefault().post(new UpdateCommentDetailNumEvent(getReplyCount(), comment.isDigged(), comment.getUp()));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            finish();
            // Applies the custom close animation right after finish.
            overridePendingTransition(R.anim.activity_close_2, R.anim.activity_open_2);
        }
    }

    @OnClick({R.id.iv_close})
    public void onViewClicked() {
        closeAndNotify();
    }

    private int getReplyCount() {
        // Hot list size plus the fresh total from the server; for example, 2 hot plus 13 fresh
        // gives 15.
        return hotReplies.size() + freshReplyNum;
    }

    @ActionClickPauseGif4Award
    private void gotosBrowsePhotoActivityFromCommentList(int photoPosition, DataAllBean dataAllBean, String jokeId, CommentsBean commentsBean, SimpleDraweeView sdv_commenterAvatar) {
        // Builds the browse list from the comment's media under jokeId and passes the tapped image
        // view, which each caller supplies as the photo's image.
        PhotoNavigator.openBrowsePhoto(this,
                dataAllBean,
                BizUtils.buildBrowsePhotoFromList(jokeId, commentsBean.getMediaDTOList()),
                photoPosition,
                sdv_commenterAvatar);
    }

    @ActionClickPauseGif4Award
    private void browseCommentPhotos(int photoPosition, CommentsBean commentsBean) {
        // Opens the photo browser with only the comment's media when no article bean is available.
        PhotoNavigator.openBrowseJokePhoto(this,
                BizUtils.buildBrowsePhotoFromMedia(commentsBean.getMediaDTOList()),
                photoPosition);
    }


    @OnClick({R.id.ll_commenterInfo, R.id.tv_publishTime})
    public void onClickCommenterInfo() {
        // Tapping the commenter's info or the time replies to the top comment.
        showReplyDialog(comment.getId(), BizUtils.getNickNameOrEmpty(comment.getUserInfo()), comment.getArticleId());
    }


    public CommentDetailPresenter newPresenter() {
        return new CommentDetailPresenter();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // A release more than 30 dp (converted to pixels) below the press point after any move
        // closes the screen; for example, down at 200 and up at 320 is a 120 px drop.
        final int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                //记录按下时的Y坐标
                touchDownY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                touchMoved = true;
                break;
            case MotionEvent.ACTION_UP:

            /**---------------------------- 向下滑动处理 ------------------------------**/
                //获取松开时的Y坐标
                float touchUpY = event.getY();
                //如果是向下滑动
                if (touchMoved && touchUpY - touchDownY > DensityUtil.dp2px(CommentDetailActivity.this, 30.0F)) {
                    //评论界面下滑退出到列表
                    closeAndNotify();
                    touchMoved = false;
                }
            /**---------------------------- 向下滑动处理 ------------------------------**/
                break;
            default:
                break;
        }

        // The event is still passed to the default handling after the swipe check.
        return super.onTouchEvent(event);
    }

    private void openSelectPhoto() {
        // Dismisses the dialog and restores the picker's previous selection before starting it,
        // and sets pendingReply so onResume can reopen the dialog.
        replyDialog.dismiss();
        PhotoSelection.getInstance().restoreSelection();
        startActivity(new Intent(this, SelectPhotoActivity.class));
        pendingReply = true;
    }

    @OnClick(2131296963)
    public void showKeyBoard() {
        // Opens the reply dialog for the top comment.
        showReplyDialog(comment.getId(), BizUtils.getNickNameOrEmpty(comment.getUserInfo()), comment.getArticleId());
    }

    @OnClick(R.id.iv_pick_photo)
    public void selectPic() {
        // Shares the picker flow used by the dialog and preview photo buttons.
        openSelectPhoto();
    }

}
