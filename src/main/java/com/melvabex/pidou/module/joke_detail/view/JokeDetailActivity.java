/*
 * Shows one joke's detail screen: author, title or text, photos or an inline video, the
 * like/dislike bar, and the hot and fresh comment lists. From here the user can post comments with
 * photos, share, favorite, and open a comment's detail screen. handleIntent takes the joke id from
 * a view URI or an extra and records notification clicks. setupListeners then shows loading and
 * asks JokeDetailPresenter for the joke, which returns through showJokeDetail; later fresh-comment
 * pages come through showComments. initView uses the adapters and dialog created in initData, and
 * initEvents uses the views bound in initView, so these must run in that order.
 */
package com.melvabex.pidou.module.joke_detail.view;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mellaro.share.BaseShareListener;
import com.mellaro.share.content.ShareOptions;
import com.mellaro.share_login.ShareHelper;
import com.mellaro.share_login.SharePopup;
import com.facebook.drawee.view.SimpleDraweeView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.melvabex.pidou.R;
import com.melvabex.pidou.api.response.CommentResponse;
import com.melvabex.pidou.app.AwardManager;
import com.melvabex.pidou.app.LeaveDurationManager;
import com.melvabex.pidou.award.annotation.ActionClickPauseGif4Award;
import com.melvabex.pidou.award.annotation.ActionSharePlatform4Award;
import com.melvabex.pidou.base.BaseSGActivity;
import com.melvabex.pidou.bean.CommentsBean;
import com.melvabex.pidou.bean.DataAllBean;
import com.melvabex.pidou.bean.MediaDTO;
import com.melvabex.pidou.biz_weiget.PrePublishPhotoView;
import com.melvabex.pidou.db.entity.NotificationMsg;
import com.melvabex.pidou.errorreport.ErrorInfo;
import com.melvabex.pidou.errorreport.ErrorReporter;
import com.melvabex.pidou.event.DownloadGifEvent;
import com.melvabex.pidou.event.UpdateCommentDetailNumEvent;
import com.melvabex.pidou.module.comment_detail.view.CommentDetailActivity;
import com.melvabex.pidou.module.home.view.adapter.PhotoGridAdapter;
import com.melvabex.pidou.module.home.view.adapter.holder.PhotoViewHolder;
import com.melvabex.pidou.module.joke_detail.presenter.JokeDetailPresenter;
import com.melvabex.pidou.module.joke_detail.view.adapter.CommentAdapter;
import com.melvabex.pidou.module.main.view.MainActivity;
import com.melvabex.pidou.module.select_photo.select.view.SelectPhotoActivity;
import com.melvabex.pidou.module.select_photo.selection.PhotoSelection;
import com.melvabex.pidou.module.select_photo.selection.SavedPhotoSelection;
import com.melvabex.pidou.push.NotificationHelper;
import com.melvabex.pidou.push.ReceivedNotificationRecorder;
import com.melvabex.pidou.utils.AppStateHolder;
import com.melvabex.pidou.utils.ArticleLikeManager;
import com.melvabex.pidou.utils.BizUtils;
import com.melvabex.pidou.utils.CommentDiggUtils;
import com.melvabex.pidou.utils.JokePhotoUtils;
import com.melvabex.pidou.utils.PhotoNavigator;
import com.melvabex.pidou.utils.ShareParamsFactory;
import com.melvabex.pidou.utils.UploadManager;
import com.melvabex.pidou.utils.video.VideoPlayerHelper;
import com.melvabex.pidou.video.ListVideoPlayer;
import com.melvabex.pidou.weiget.CommentReplyDialog;
import com.melvabex.pidou.weiget.DiggBuryLinearLayout;
import com.evvarel.decorationlibrary.GridDividerDecoration;
import com.evvarel.decorationlibrary.LinearDividerDecoration;

import common.base.MvpPresenter;
import common.base.adapter.BaseRecyclerAdapter;
import common.model.StringPair;
import common.ui.LoadMoreScrollView;
import common.ui.OnItemClickListener;
import common.ui.Topbar;
import common.ui.datacontent.DataContentCallbacks;
import common.utils.CollectionUtils;
import common.utils.CommentListUtils;
import common.utils.DelayUtils;
import common.utils.DensityUtil;
import common.utils.JsonUtils;
import common.utils.LoadingUtil;
import common.utils.Logger;
import common.utils.RecyclerViewUtils;
import common.utils.EventBus;
import common.utils.ScreenUtils;
import common.utils.StringUtils;
import common.utils.ToastUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * The presenter made by createPresenter is cast to JokeDetailPresenter wherever it is used, so
 * initPresenter must keep returning that type; load, page, like and share requests all go through
 * it.
 */
public class JokeDetailActivity extends BaseSGActivity implements JokeDetailView {

    private static final String logTag = "JokeDetailActivity";

    @BindView(R.id.iv_selectPic)
    ImageView ivSelectpic;
    @BindView(R.id.tv_all_comment_count)
    TextView tv_allCommentCount;
    @BindView(R.id.tv_hotCommentLabel)
    TextView tvHotCommentLabel;
    @BindView(R.id.rv_hotComment)
    RecyclerView rv_hotComment;
    @BindView(R.id.ll_hotComment)
    LinearLayout llHotComment;
    @BindView(R.id.tv_fresh_commentLabel)
    TextView tvFreshCommentLabel;
    @BindView(R.id.rv_freshComment)
    RecyclerView rv_freshComment;
    @BindView(R.id.ll_freshComment)
    LinearLayout llFreshComment;
    @BindView(R.id.loadMoreScrollView)
    LoadMoreScrollView loadMoreScrollView;
    @BindView(R.id.headPic)
    SimpleDraweeView headPic;
    @BindView(R.id.nick_name)
    TextView nickName;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.text_content)
    TextView textContent;
    @BindView(R.id.rv_image)
    RecyclerView rvImage;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.selectedPhotoView)
    PrePublishPhotoView prePublishPhotoView;
    @BindView(R.id.remove)
    ImageView remove;
    @BindView(R.id.ll_diggBury)
    DiggBuryLinearLayout llDiggBury;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.listVideoPlayer)
    ListVideoPlayer listVideoPlayer;
    @BindView(R.id.ll_emptyComment)
    LinearLayout llEmptyComment;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;

    /**
     * Backing lists handed to the two CommentAdapters; this class changes them in place and then
     * calls notifyDataSetChanged, so they must never be replaced with new list objects.
     */
    private List<CommentsBean> hotComments;
    private List<CommentsBean> freshComments;
    private CommentAdapter hotCommentAdapter;
    private CommentAdapter freshCommentAdapter;
    /**
     * Set by handleIntent; a view URI without a joke_id leaves the previous value in place.
     */
    private String jokeId;
    private DataAllBean dataAllBean;
    /**
     * Set when the photo picker is opened; onResume reopens the comment dialog once and then
     * clears it.
     */
    private boolean returnFromSelectPhoto;
    private CommentReplyDialog commentDialog;
    private UploadManager commentSender;
    /**
     * Reset on each intent and each reload; getElapsedTime measures from it.
     */
    private long startTime;
    /**
     * Created on first share and reused afterwards, so onResume can read its share-started state
     * after the user comes back from a share target.
     */
    private SharePopup shareHelper;
    private ArticleLikeManager favoriteHelper;
    private JokePhotoUtils gifVideoHelper;
    private int enterOrigin;
    /**
     * Seeded from the response's fresh count and raised by one for each comment posted here;
     * updateCommentCounts shows it in the fresh label.
     */
    private int freshCommentCount;
    /**
     * Holds only the latest comment-detail subscription; openCommentDetail unsubscribes the old
     * one before replacing it.
     */
    private Disposable commentDisposable;
    private ShareHelper umengShareHelper;
    private OrientationUtils orientationUtils;

    private VideoPlayerHelper videoPlayerHelper;
    private VideoPlayerHelper.VideoPlayerOptions videoPlayerOptions;

    /**
     * Last floating state chosen by the scroll listener, kept so the player is changed only when
     * that state flips.
     */
    private boolean videoFloating;
    /**
     * Screen y of the top bar's bottom edge, captured in showJokeDetail and compared with the
     * player's visible bottom while scrolling.
     */
    private int toolbarBottom;
    /**
     * Server timestamp from the first comment response, sent with every later page request.
     */
    private long commentTimeStamp;


    /**
     * True only when a view URI carried a non-empty joke_id; exitJokeDetail then opens
     * MainActivity so the user does not leave the app from a deep link.
     */
    private boolean openedFromUri;
    /**
     * Next fresh-comment page to request: reset to 1 on a full load and raised only when a page
     * arrives.
     */
    private int commentPage;


    @Override
    public MvpPresenter initPresenter() {
        return createPresenter();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.info("JokeDetailActivity->onNewIntent()");
        // Overwrites startTime and enterOrigin, and jokeId unless a view URI lacks the parameter,
        // before setupListeners reloads with them.
        handleIntent(intent);
        // setupListeners also shows loading and reloads the joke, so a new intent reuses this
        // activity for a different jokeId.
        setupListeners();
    }

    /**
     * Resolves the joke id and, when a NotificationMsg extra is present, saves push bookkeeping
     * for it before the screen loads.
     */
    private void handleIntent(Intent intent) {
        startTime = System.currentTimeMillis();
        // A view intent carries the id as a URI query parameter; any other intent carries it as
        // the joke_id string extra.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {   //处理浏览器跳转过来的intent
            Uri uri = intent.getData();
            if (uri != null) {
                String jokeId = uri.getQueryParameter("joke_id");
                if (!TextUtils.isEmpty(jokeId)) {
                    this.jokeId = jokeId;
                    openedFromUri = true;
                }
            }
        } else {
            // May give null when the extra is absent.
            jokeId = intent.getStringExtra("joke_id");
        }
        NotificationMsg data = (NotificationMsg) intent.getSerializableExtra("notificationMsg");
        if (data != null) {

            // For the three listed channels the message is first saved as received, and then again
            // below as clicked, so both actions are recorded; other channels only record the
            // click.
            switch (data.getPush_channel()) {
                case "meizu":
                case "huawei":
                case "xiaomi":
                    data.setAction_type("receive");
                    if ("joke".equals(data.getPush_type())) {
                        NotificationHelper.getInstance().saveMessage(data);
                    }
                    break;
            }

            // A notification that arrives while the app is not alive means the tap itself launched
            // the app.
            boolean openAppByPush = !AppStateHolder.getInstance().isAppAlive();//是否点击通知打开应用
            Logger.debug(logTag, "是否是通过点击推送打开的app:" + openAppByPush);
            data.setIs_open_app_by_push(openAppByPush);

            ReceivedNotificationRecorder receivedNotificationRecorder = ReceivedNotificationRecorder.getInstance();
            // The check happens before recordToday() is called, so only the first push-launched open
            // is marked as first.
            if (openAppByPush && !receivedNotificationRecorder.hasRecordedToday()) {//如果是点击通知打开应用，就表示是第一次打开
                data.setIs_first_open_app_by_push(true);
            }
            // Runs for every notification intent, whether or not the app was launched by it, so
            // later taps the same day are not marked as first.
            receivedNotificationRecorder.recordToday();

            data.setAction_type("click");
            if ("joke".equals(data.getPush_type())) {
                NotificationHelper.getInstance().saveMessage(data);
            }

        }
        // Defaults to 0 when the caller gave no origin.
        enterOrigin = intent.getIntExtra("enter_joke_detail_origin", 0);
    }

    /**
     * Registers the top-bar back, photo and dialog-dismiss listeners, then starts the load. It is
     * run from initEvents and again from onNewIntent, so every call re-registers the listeners and
     * reloads.
     */
    private void setupListeners() {
        //返回top bar
        getTopbar().setOnClickTopbarLeftListener(new Topbar.OnTopbarLeftClickListener() {
            @Override
            public void onClickLeft() {
                // exitJokeDetail stops video and, for a deep-link launch, opens MainActivity;
                // finish then closes this screen in either case.
                exitJokeDetail();
                finish();
            }
        });
        // The inline photo strip and the comment dialog share the same picker behaviour, so both
        // open the selector and both drop the force-enable flag.
        prePublishPhotoView.setOnClickPhotoListener(new PrePublishPhotoView.OnClickPhotoListener() {
            @Override
            public void onPhotoChosen() {
                openPhotoSelector();
            }

            @Override
            public void onClearRequested() {
                // With the photos cleared, a comment again needs text before it can be sent; see
                // the send listener in initEvents.
                commentDialog.setForceEnable(false);
            }
        });
        commentDialog.setOnClickPhotoListener(new PrePublishPhotoView.OnClickPhotoListener() {
            @Override
            public void onPhotoChosen() {
                openPhotoSelector();
            }

            @Override
            public void onClearRequested() {
                commentDialog.setForceEnable(false);
            }
        });
        commentDialog.setOnDismissListener(new CommentReplyDialog.DismissCallback() {
            @Override
            public void onDismiss() {
                Logger.debug(logTag, "--->onDismiss()");
                // Reloads the inline preview from the shared selection so it matches whatever was
                // changed inside the dialog.
                prePublishPhotoView.reloadPhotos();
            }
        });
        showLoading();
        loadJokeDetail();
    }

    /**
     * Creates the comment lists, adapters and dialog that initView and initEvents use later.
     * openCommentDetail treats layout_type 1 as the hot list and 2 as the fresh list, the same
     * numbers given to these adapters.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        handleIntent(getIntent());
        hotComments = new ArrayList<>();
        hotCommentAdapter = new CommentAdapter(hotComments, 1);
        freshComments = new ArrayList<>();
        freshCommentAdapter = new CommentAdapter(freshComments, 2);
        // The page size of 10 matches the check in showFreshComments that hides load-more when the
        // first page holds fewer than 10 comments.
        freshCommentAdapter.setPageSize(10);
        freshCommentAdapter.setLoadMoreEnable(true);
        freshCommentAdapter.setShowFooter(true);
        commentDialog = new CommentReplyDialog(JokeDetailActivity.this);
    }

    @Override
    public void initView() {
        // Views are bound right after the layout is set, and every @BindView field stays null
        // until then.
        setContentView(R.layout.activity_joke_detail);
        ButterKnife.bind(this);
        remove.setVisibility(View.GONE);
        //设置文字可复制
        textContent.setFocusableInTouchMode(true);
        textContent.setTextIsSelectable(true);
        textContent.requestFocus();
        // Both comment lists sit inside loadMoreScrollView; turning off their own scrolling makes
        // the outer view scroll and lays out every row.
        rv_hotComment.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rv_freshComment.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        setCommentClickListener(hotCommentAdapter);
        setCommentClickListener(freshCommentAdapter);
        rv_hotComment.setAdapter(hotCommentAdapter);
        rv_freshComment.setAdapter(freshCommentAdapter);
        RecyclerViewUtils.addItemDecoration(rv_hotComment,
                new LinearDividerDecoration(LinearLayoutManager.VERTICAL,
                        getContext().getResources().getDrawable(R.drawable.divider_list_comment)));
        RecyclerViewUtils.addItemDecoration(rv_freshComment,
                new LinearDividerDecoration(LinearLayoutManager.VERTICAL,
                        getContext().getResources().getDrawable(R.drawable.divider_list_comment)));
        // The error page's reload restarts timing and refetches the joke with the same jokeId.
        setOnClickReloadListener(new DataContentCallbacks.OnClickReloadListener() {
            @Override
            public void onClickReload(View view) {
                startTime = System.currentTimeMillis();
                loadJokeDetail();
            }
        });
        // The helper wraps the inline player and also manages its floating mode, used by the
        // scroll listener and the pause/exit paths.
        videoPlayerHelper = new VideoPlayerHelper(this, listVideoPlayer); //GSY 视频播放工具类
        videoPlayerHelper.bindPlayer(listVideoPlayer);
        videoPlayerOptions = new VideoPlayerHelper.VideoPlayerOptions(); //GSY 视频播放配置器
        // Autoplay with sound and play-while-caching; touch gestures and the fullscreen animation
        // are off.
        videoPlayerOptions.setAutoPlay(true)
                .setMute(false)
                .setNeedLockFull(true)
                .setCacheWithPlay(true)
                .setShowFullAnimation(false)
                .setIsTouchWiget(false);
        videoPlayerHelper.setOptions(videoPlayerOptions);    //设置GSY 视频播放配置器
    }

    /**
     * Both adapters get the same handlers, so hot and fresh rows behave alike except for the
     * layout_type they report.
     */
    private void setCommentClickListener(CommentAdapter adapter) {
        adapter.setOnClickCommentListener(new CommentAdapter.CommentActionListener() {
            @Override
            public void onPhotoClick(CommentsBean comment, int position, SimpleDraweeView mIvCommentPic) {
                // dataAllBean is set in showJokeDetail before any comment rows exist, so it is
                // filled by the time a row can be clicked.
                browseCommentPhoto(position, dataAllBean, dataAllBean.getId(), comment, mIvCommentPic);
            }

            @Override
            public void onDiggClick(String commentId) {
                ((JokeDetailPresenter) getPresenter()).likeComment(jokeId, commentId);
            }

            @Override
            public void onCommentClick(CommentsBean comment, int position, int layout_type) {
                openCommentDetail(comment, position, layout_type);
            }

            @Override
            public void onShareClick(CommentsBean comment) {
                // Shares the joke itself, not the comment; false leaves the favorite action off
                // the popup.
                showShareDialog(dataAllBean, false);
            }
        });
    }

    @Override
    public void initEvents() {
        // Scrolling to the bottom of the outer view requests the next fresh-comment page.
        loadMoreScrollView.setOnLoadMoreListener(new LoadMoreScrollView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreComments();
            }
        });
        titleText.setOnLongClickListener(new View.OnLongClickListener() {
            @SuppressLint("NewApi")
            @Override
            public boolean onLongClick(View view) {
                copyToClipboard(String.valueOf(titleText.getText()));
                // Returning false leaves the long-click unconsumed, so the TextView's own
                // selection handling still runs after the copy.
                return false;
            }
        });
        textContent.setOnLongClickListener(new View.OnLongClickListener() {
            @SuppressLint("NewApi")
            @Override
            public boolean onLongClick(View view) {
                copyToClipboard(String.valueOf(textContent.getText()));
                return false;
            }
        });

        /**
         * 回复或者直接发送评论
         */
        commentDialog.setiOnSendCommentListener(new CommentReplyDialog.CommentSendListener() {
            @Override
            public void onSend(String content) {
                // With photos picked the dialog is force-enabled and an empty text is allowed;
                // otherwise empty text only shows a toast.
                if (commentDialog.isForceEnable()) {
                    sendComment(content);
                } else if (!TextUtils.isEmpty(content)) {
                    sendComment(content);
                } else {
                    ToastUtils.show(JokeDetailActivity.this, "内容不能为空");
                }
            }
        });

        /**
         *  gsy_player的回调
         */
        listVideoPlayer.setVideoAllCallBack(new com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack() {
            @Override
            public void onStartPrepared(String url, Object... objects) {
                // Keeps the control overlay hidden while the video prepares, since playback starts
                // on its own.
                listVideoPlayer.hideControls();
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                // At the end of playback the player leaves fullscreen, stops the floating window
                // if one is showing, and goes back to portrait.
                if (listVideoPlayer.getCurrentPlayer().isIfCurrentIsFullscreen()) {
                    listVideoPlayer.onBackFullscreen();
                }
                if (videoPlayerHelper.isFloating()) {
                    videoPlayerHelper.stopPlay();
                }
                listVideoPlayer.hideControls();
                listVideoPlayer.backToPortrait(orientationUtils); //非列表使用
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                // Restores portrait orientation whenever the user leaves fullscreen.
                listVideoPlayer.backToPortrait(orientationUtils);
                listVideoPlayer.hideControls();
            }
        });
        // setupListeners starts the load, so it runs last, after the load-more, scroll and player
        // listeners are in place.
        initScrollListener();
        setupListeners();

    }

    /**
     * Requests the page held in commentPage; the page number only moves forward in showComments,
     * so a failed request can be repeated as is.
     */
    private void loadMoreComments() {
        ((JokeDetailPresenter) getPresenter()).loadComments(jokeId, commentPage, commentTimeStamp);
    }


    private void loadJokeDetail() {
        // Resets the load-more state first so paging works again after a reload, even if an
        // earlier load reached the end.
        loadMoreScrollView.resetLoadMore();
        ((JokeDetailPresenter) getPresenter()).loadJokeDetail(jokeId);
    }

    @Override
    public void onRelease() {
        // openCommentDetail keeps one subscription at a time (it drops the previous one); it ends here.
        EventBus.getInstance().unsubscribe(commentDisposable);
    }


    /**
     * Entry point for a loaded joke. dataAllBean has to be assigned before bindJokeData and
     * updateCommentCounts, which both read it, and the fresh list is filled before the optional
     * scroll to comments.
     */
    @Override
    public void showJokeDetail(DataAllBean data, CommentResponse commentModel) {
        //设置toolbar的bottom 偏移量
        toolbarBottom = getToolbarBottom();
        commentTimeStamp = commentModel.getTimeStamp();
        dataAllBean = data;
        bindJokeData();
        updateCommentCounts();
        showHotComments(commentModel);
        showFreshComments(commentModel);
        showContent();

        // Posted so the scroll runs after layout, when getTop returns real offsets; it goes to hot
        // comments if shown, otherwise to fresh ones.
        if (getIntent().getBooleanExtra("is_to_comment_place", false)) {
            loadMoreScrollView.post(new Runnable() {
                @Override
                public void run() {
                    if (llHotComment.getVisibility() == View.VISIBLE) {
                        loadMoreScrollView.scrollTo(0, llHotComment.getTop());
                    } else {
                        scrollToFreshComments();
                    }
                }
            });
        }
        // A joke whose only media item is a GIF starts playing by itself; the 800 ms delay gives
        // the grid time to bind the holder that playGifAt looks up.
        if (isSingleGif(data)) {
            DelayUtils.delay(800L, new DelayUtils.DelayCallback() {
                @Override
                public void onDelay() {
                    playFirstGif();
                }
            });
        }

    }

    /**
     * When the response reports any hot comments, the list is replaced and the label shows the
     * server's count; otherwise the whole section is hidden.
     */
    @SuppressLint("SetTextI18n")
    private void showHotComments(CommentResponse commentModel) {
        if (commentModel.getHotCommentsNum() > 0) {
            hotComments.clear();
            hotComments.addAll(commentModel.getHotComments());
            hotCommentAdapter.notifyDataSetChanged();
            tvHotCommentLabel.setText("热门评论" + "(" + commentModel.getHotCommentsNum() + ")");
            llHotComment.setVisibility(View.VISIBLE);
        } else {
            llHotComment.setVisibility(View.GONE);
        }
    }

    private void showFreshComments(CommentResponse commentModel) {
        // Every full load restarts at page 1. showComments increments the page only on
        // success, so a retry after a failure asks for the same page again.
        commentPage = 1;
        // The label uses the server's total, not the size of the page shown.
        freshCommentCount = commentModel.getFreshCommentsNum();
        tvFreshCommentLabel.setText("新鲜评论" + "(" + commentModel.getFreshCommentsNum() + ")");
        freshComments.clear();
        freshComments.addAll(commentModel.getFreshComments());
        freshCommentAdapter.notifyDataSetChanged();
        // Ends any load-more spinner that was running when the full reload arrived.
        loadMoreScrollView.finishLoadMore();

        // An empty first page shows the empty-comment view and hides the footer, so no further
        // pages are asked for.
        if (CollectionUtils.isEmpty(freshComments)) {
            llEmptyComment.setVisibility(View.VISIBLE);
            freshCommentAdapter.hideLoadMore();
        } else {
            llEmptyComment.setVisibility(View.GONE);
            // For example, 7 comments hide the footer right away; exactly 10 keep it, and the next
            // page may come back with fewer.
            if (freshComments.size() < 10) {  //如果不足一页，啧隐藏加载更多UI
                freshCommentAdapter.hideLoadMore();
            }
        }
    }

    /**
     * Shows the message, swaps loading for the error page; the reload listener set in initView
     * then retries.
     */
    @Override
    public void showError(StringPair errorDesc) {
        ToastUtils.show(getContext(), errorDesc.getFirst());
        hideLoading();
        showError();
    }

    /**
     * Raises commentPage only on success, then lets CommentListUtils append the rows and update
     * the footer and scroll state.
     */
    @Override
    public void showComments(List<CommentsBean> commentsBeens) {
        Logger.info("加载更多新鲜评论个数:" + commentsBeens.size());
        commentPage++;
        CommentListUtils.appendComments(loadMoreScrollView, freshCommentAdapter, freshComments, commentsBeens);
    }

    /**
     * The retry callback asks for the same page again, since commentPage was not raised;
     * findViewHolder lets the adapter reach the footer row to update it.
     */
    @Override
    public void showMoreCommentsError(StringPair errorDesc) {
        ToastUtils.showError(this, "获取更多评论失败", errorDesc.getFirst());
        freshCommentAdapter.loadDataFail(new BaseRecyclerAdapter.RetryCallback() {
            @Override
            public void retry() {
                loadMoreComments();
            }

            @Override
            public RecyclerView.ViewHolder findViewHolder(int position) {
                return rv_freshComment.findViewHolderForAdapterPosition(position);
            }
        });

        // Ends the spinner so the scroll view can trigger load-more again.
        loadMoreScrollView.finishLoadMore();
    }

    /**
     * Runs after UploadManager reports success. It clears the shared photo selection and the
     * dialog, then adds the comment to the fresh list.
     */
    @Override
    public void showPostedComment(CommentsBean commentsBean) {
        LoadingUtil.dismiss();
        //清空新选择的图片
        SavedPhotoSelection.getInstance().clearPhotos();
        prePublishPhotoView.reloadPhotos();
        commentDialog.setForceEnable(false);

        commentDialog.clearInput();
        commentDialog.dismiss();

        // The new comment goes to the top of the fresh list only; the hot list is not changed.
        freshComments.add(0, commentsBean);
        freshCommentAdapter.notifyDataSetChanged();

        llEmptyComment.setVisibility(View.GONE);

        ToastUtils.show(getContext(), "发表成功");
        // Both counters go up by one, for example 12 total and 5 fresh become 13 and 6, and
        // updateCommentCounts shows them.
        dataAllBean.setCmt(dataAllBean.getCmt() + 1);
        freshCommentCount++;
        updateCommentCounts();

        // Posted so the fresh section's top is measured after the new row has been laid out.
        loadMoreScrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollToFreshComments();
            }
        });
    }

    /**
     * Leaves the dialog, its text and the picked photos as they are, so the same comment can be
     * sent again.
     */
    @Override
    public void showPostCommentError(StringPair errorDesc) {
        LoadingUtil.dismiss();
        ToastUtils.showError(this, "发表失败", errorDesc.getFirst());
    }


    /**
     * First sets title and content visibility from the data, then lets the category rules below
     * override it. The result is that a default-category joke with both a title and content shows
     * only the title.
     */
    private void bindJokeData() {
        //用户详情
        BizUtils.setTextOrEmpty(nickName, dataAllBean.getUserInfo() != null ? dataAllBean.getUserInfo().getNickName() : "");
        BizUtils.loadAvatar(headPic, dataAllBean.getUserInfo() != null ? dataAllBean.getUserInfo().getHeadPic() : "");

        //标题
        if (StringUtils.isBlank(dataAllBean.getTitle())) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(dataAllBean.getTitle());
        }

        //顶踩
        bindDiggBury();
        if (StringUtils.isBlank(dataAllBean.getContent())) {
            textContent.setVisibility(View.GONE);
        } else {
            textContent.setVisibility(View.VISIBLE);
            textContent.setText(dataAllBean.getContent());
        }

        // No media and several media both use the photo grid, with the grid hidden when it is
        // empty; only a single video item uses the player.
        List<MediaDTO> mediaList = dataAllBean.getMediaDTOList();
        int mediaSize = mediaList.size();
        switch (mediaSize) {
            case 0:
                showPhotoGrid(dataAllBean);
                rvImage.setVisibility(View.GONE);
                listVideoPlayer.setVisibility(View.GONE);
                break;
            case 1:
                MediaDTO mediaDTO = mediaList.get(0);
                if (mediaDTO.isVideo()) {
                    rvImage.setVisibility(View.GONE);
                    showVideo(mediaList.get(0));
                } else {
                    showPhotoGrid(dataAllBean);
                    listVideoPlayer.setVisibility(View.GONE);
                }
                break;
            default:
                showPhotoGrid(dataAllBean);
                listVideoPlayer.setVisibility(View.GONE);
                break;
        }

        /** 特殊Code的显示处理*/
        String categoryCode = dataAllBean.getCategoryCode();
        /** 美女标识 隐藏标题和内容*/
        if ("BEAUTY".equals(categoryCode)) {
            titleText.setVisibility(View.GONE);
            textContent.setVisibility(View.GONE);
        }
        /** 奇闻 只显示内容*/
        else if ("ODDNEWS".equals(categoryCode)) {
            titleText.setVisibility(View.GONE);
            if (!StringUtils.isBlank(dataAllBean.getContent())) {
                textContent.setVisibility(View.VISIBLE);
                textContent.setText(dataAllBean.getContent());
            }
        }
        /** 其他笑话 有标题只显示标题，否则显示内容*/
        else {
            if (!StringUtils.isBlank(dataAllBean.getTitle())) {
                titleText.setVisibility(View.VISIBLE);
                titleText.setText(dataAllBean.getTitle());
                textContent.setVisibility(View.GONE);
            } else if (!StringUtils.isBlank(dataAllBean.getContent())) {
                titleText.setVisibility(View.GONE);
                textContent.setVisibility(View.VISIBLE);
                textContent.setText(dataAllBean.getContent());
            } else {
                titleText.setVisibility(View.GONE);
                textContent.setVisibility(View.GONE);
            }
        }

        // The timestamp row is hidden in every case.
        tvTime.setVisibility(View.GONE);
    }

    /**
     * Column count by photo count: 1 gives one column, 2 gives two, 4 gives a 2x2 grid, and any
     * other count gives three. For example, 5 photos give two rows of three columns with the last
     * row partly filled.
     */
    private void showPhotoGrid(final DataAllBean dataAllBean) {
        int column = 3;
        int size = dataAllBean.getMediaDTOList().size();
        switch (size) {
            case 0:
                break;
            case 1:
                column = 1;
                break;
            case 2:
                column = 2;
                break;
            case 4:
                column = 2;
                break;
        }
        // The grid sits inside the outer scroll view, so its own scrolling is turned off.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), column) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvImage.setLayoutManager(layoutManager);


        RecyclerViewUtils.addItemDecoration(rvImage,
                new GridDividerDecoration(
                        getContext().getResources().getDimensionPixelOffset(R.dimen.home_spacing),
                        getContext().getResources().getDrawable(R.drawable.divider_list_home_multi_photo_8dp))
        );

        // Detail mode plus the span count let the adapter size cells for this layout; a single
        // photo gets one full-width column.
        final PhotoGridAdapter photoAdapter = new PhotoGridAdapter(dataAllBean.getMediaDTOList(), dataAllBean.getId(), dataAllBean.getCategoryCode());
        photoAdapter.setDetailMode(true);
        photoAdapter.setOnSavePhotoListener(new PhotoGridAdapter.SavePhotoListener() {
            @Override
            public void onSavePhoto() {
            }
        });
        //单张图片极致控制
        photoAdapter.setSpanCount(column);
        rvImage.setAdapter(photoAdapter);
        photoAdapter.setiCommonOnItemClickListener(new OnItemClickListener<PhotoViewHolder, MediaDTO>() {
            @Override
            public void onItemClick(PhotoViewHolder holder, MediaDTO data, int position) {
                // Passes the tapped holder so the photo viewer can start from that cell's image
                // view.
                gotoBrowseJokePhoto4Log(position, dataAllBean, holder);
            }


        });
    }

    /**
     * 笑话详情中查看大图
     */
    @ActionClickPauseGif4Award
    private void gotoBrowseJokePhoto4Log(int photoPosition, DataAllBean dataAllBean, PhotoViewHolder photoViewHolder) {
        // Builds a JoinPoint from the static photoBrowseJoinPoint and this call's arguments so
        // AwardManager can count the action, then opens the photo viewer at the tapped position.
        JoinPoint joinPoint = Factory.makeJP(photoBrowseJoinPoint, this, this, new Object[]{Conversions.intObject(photoPosition), dataAllBean, photoViewHolder});
        AwardManager.getInstance().onClickPauseGifAction(joinPoint);
        PhotoNavigator.browseJokePhotos(this, dataAllBean, BizUtils.buildBrowsePhoto(dataAllBean), photoPosition, 2, photoViewHolder.ivImage);
    }

    /**
     * The uploader is created on first send and reused; its callbacks lead to showPostedComment or
     * showPostCommentError.
     */
    private void sendComment(String commentText) {
        if (commentSender == null) {
            commentSender = new UploadManager();
        }
        commentSender.upload(this, jokeId, commentText, new UploadManager.UploadCallback() {
            @Override
            public void onCommentSuccess(CommentsBean data) {
                showPostedComment(data);
            }

            @Override
            public void onCommentFailure(StringPair errorDesc) {
                showPostCommentError(errorDesc);
            }
        });
    }

    /**
     * The total comes from the joke data and the fresh count from freshCommentCount, so callers
     * must update both before calling this.
     */
    private void updateCommentCounts() {
        tv_allCommentCount.setText(dataAllBean.getCmt() + "");
        tvFreshCommentLabel.setText("新鲜评论" + "(" + freshCommentCount + ")");
    }

    /**
     * Stops video and closes the dialog, restores the earlier photo selection for the picker, and
     * sets returnFromSelectPhoto so onResume reopens the dialog.
     */
    private void openPhotoSelector() {
        if (videoPlayerHelper != null) {
            videoPlayerHelper.stopPlay();
        }
        commentDialog.dismiss();
        PhotoSelection.getInstance().restoreSelection();
        startActivity(new Intent(this, SelectPhotoActivity.class));
        returnFromSelectPhoto = true;
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Marks the bar as on the detail screen before binding, then shows the server's share count,
     * which shareSuccess later raises locally.
     */
    private void bindDiggBury() {
        llDiggBury.setAtJokeDetail(true);
        llDiggBury.bindData(dataAllBean);
        tvShare.setText(String.valueOf(dataAllBean.getShare()));
    }

    @OnClick(R.id.ll_share)
    public void share() {
        showShareDialog(dataAllBean, true);
    }

    /**
     * Reuses one popup and points it at the given joke each time. The listener is built with
     * dataAllBean as its argument, and onResume reads that back through getArgs()[0].
     */
    private void showShareDialog(final DataAllBean dataAllBean, boolean isMainContent) {
        if (shareHelper == null) {
            shareHelper = new SharePopup(this);
        }

        final ShareOptions shareContent = ShareParamsFactory.buildBeanShare(dataAllBean, false);
        shareHelper.setShareContent(shareContent);
        shareHelper.setShareListener(new BaseShareListener(dataAllBean) {
            @Override
            public void onShareResult(SHARE_MEDIA shareMedia, Object... obj) {
                shareSuccess(shareMedia, dataAllBean);
            }

            @Override
            public void onShareError(SHARE_MEDIA shareMedia, Throwable throwable, Object... obj) {
                // Reporting is wrapped so that a failure while building or sending the report
                // still lets the toast appear.
                try {
                    ErrorInfo errorInfo = new ErrorInfo(JokeDetailActivity.this.getContext(), "分享失败", throwable);
                    errorInfo.setExtraInfo(jokeId);
                    ErrorReporter.reportPrepared(JokeDetailActivity.this.getContext(), errorInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ToastUtils.show(JokeDetailActivity.this.getContext(), "分享失败");
            }

            @Override
            public void onShareStart(SHARE_MEDIA shareMedia, Object... obj) {
            }
        });
        if (isMainContent) {
            // Only the joke's own share button offers favoriting; isCollected reads the liked flag
            // that toggleFavorite updates.
            shareHelper.setCollectAction(new SharePopup.CollectAction<DataAllBean>(dataAllBean) {
                @Override
                public void execute(DataAllBean arg, SharePopup.CollectCallback callback) {
                    toggleFavorite(arg, callback);
                }

                @Override
                public boolean isCollected() {
                    return dataAllBean.isLiked();
                }
            });
        } else {
            shareHelper.setCollectAction(null);
        }
        // Anchored to the share count view; the last argument turns the favorite entry on or off.
        shareHelper.showPopupWithFavorite(tvShare, Gravity.CENTER, 0, 0, isMainContent);
    }

    /**
     * Milliseconds since startTime; for example, a start 10,000 ms ago gives 10000.
     */
    public long getElapsedTime() {
        return System.currentTimeMillis() - startTime;
    }

    public String getJokeId() {
        return jokeId;
    }


    public JokeDetailPresenter createPresenter() {
        return new JokeDetailPresenter();
    }

    /**
     * Syncs the inline photo preview and the dialog's force-enable flag with the shared selection
     * each time the screen returns to front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Logger.debug("cxw_log", "JokeDetailActivity->onResume()");
        LeaveDurationManager.getInstance().resetLeaveTime();
        prePublishPhotoView.reloadPhotos();
        boolean isSelectedPhoto = !CollectionUtils.isEmpty(SavedPhotoSelection.getInstance().getPhotos());
        commentDialog.setForceEnable(isSelectedPhoto);
        // The dialog reopens only if the user came back from the picker with photos or typed text;
        // otherwise the flag stays set until a later resume meets that test.
        if (returnFromSelectPhoto && (isSelectedPhoto || !TextUtils.isEmpty(commentDialog.getCommentInput().getText().toString()))) {
            // Delayed 100 ms, which gives the window time to regain focus before the dialog opens.
            prePublishPhotoView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    commentDialog.show(JokeDetailActivity.this);
                }
            }, 100);

            returnFromSelectPhoto = false;
        }

        if (shareHelper != null && shareHelper.isShareStarted()) {
            // While the share is still marked started on resume, returning from the share
            // target counts as a successful share. The bean comes from the first argument given to
            // the BaseShareListener constructor in showShareDialog. Clearing the state afterwards
            // keeps one share from being counted twice.
            DataAllBean originData = (DataAllBean) shareHelper.getShareExecutor().getListener().getArgs()[0];
            shareSuccess(shareHelper.getShareExecutor().getListener().getMedia(), originData);
            shareHelper.setShareStarted(false);
        }
    }


    /**
     * Closes the dialog, stops a floating player, and pauses and releases all GSY videos so
     * nothing plays while this screen is hidden.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Logger.debug("cxw_log", "JokeDetailActivity->onPause()");
        commentDialog.dismiss();
        if (videoPlayerHelper.isFloating()) {
            videoPlayerHelper.stopPlay();
        }
        GSYVideoManager.onPause();
        GSYVideoManager.releaseAllVideos();
    }

    @OnClick(R.id.iv_selectPic)
    public void selectPic() {
        openPhotoSelector();
    }

    /**
     * Forwards results to UMShareAPI, which needs them to finish shares that open another app.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Stops and releases the player first, then returns either to MainActivity, for a deep link,
     * or to the previous screen.
     */
    private void exitJokeDetail() {
        videoPlayerHelper.stopPlay();
        GSYVideoManager.releaseAllVideos();
        if (openedFromUri) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            finish();
        }
    }


    /**
     * A granted storage permission posts DownloadGifEvent for the subscribers that carry out the
     * download.
     */
    @Override
    public void onPermissionResult(boolean granted, Object... args) {
        if (granted) {
            EventBus.getInstance().post(new DownloadGifEvent());
        } else {
            ToastUtils.show(getContext(), "请授予app读取SD卡权限");
        }
    }

    private void playFirstGif() {
        playGifAt(0);
    }

    /**
     * Null-safe: a missing joke or media list counts as not a single GIF.
     */
    private boolean isSingleGif(DataAllBean dataAllBean) {
        return dataAllBean != null &&
                dataAllBean.getMediaDTOList() != null &&
                dataAllBean.getMediaDTOList().size() == 1 &&
                dataAllBean.getMediaDTOList().get(0).isGif();
    }

    /**
     * Looks up the bound grid cell, takes its image and play-button views, and hands them to a
     * JokePhotoUtils created once and then reused.
     */
    private void playGifAt(int index) {
        RecyclerView.ViewHolder viewHolder = rvImage.findViewHolderForAdapterPosition(index);
        SimpleDraweeView ivImage = (SimpleDraweeView) viewHolder.itemView.findViewById(R.id.iv_image);
        View ivPlayGif = viewHolder.itemView.findViewById(R.id.iv_playGif);
        if (gifVideoHelper == null) {
            gifVideoHelper = new JokePhotoUtils();
        }
        gifVideoHelper.playGif(getContext(), ivImage, ivPlayGif, (MediaDTO) dataAllBean.getMediaDTOList().get(0), dataAllBean);
    }

    /**
     * Static parts made once in the static initializer and reused by gotoBrowseJokePhoto4Log and
     * shareSuccess on every call.
     */
    private static JoinPoint.StaticPart photoBrowseJoinPoint;
    private static JoinPoint.StaticPart shareJoinPoint;

    private static void initJoinPoints() {
        Factory factory = new Factory("JokeDetailActivity.java", JokeDetailActivity.class);
        photoBrowseJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "gotoBrowseJokePhoto4Log", "com.melvabex.pidou.module.joke_detail.view.JokeDetailActivity", "int:com.melvabex.pidou.bean.DataAllBean:com.melvabex.pidou.module.home.view.adapter.holder.PhotoViewHolder", "photoPosition:dataAllBean:photoViewHolder", "", "void"), 877);
        shareJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "shareSuccess", "com.melvabex.pidou.module.joke_detail.view.JokeDetailActivity", "com.umeng.socialize.bean.SHARE_MEDIA:com.melvabex.pidou.bean.DataAllBean", "share_media:dataAllBean", "", "void"), 1248);
    }

    static {
        initJoinPoints();
    }

    private void browseCommentPhoto(int pos, DataAllBean dataAllBean, String articleId, CommentsBean comment, SimpleDraweeView mIvCommentPic) {
        // Uses the comment's own media list but the joke's id, so the viewer shows that comment's
        // photos starting at pos.
        PhotoNavigator.browseCommentPhotos(this, dataAllBean, BizUtils.buildBrowsePhotoFromList(articleId, comment.getMediaDTOList()), pos, mIvCommentPic);
    }

    /**
     * 打开评论详情界面
     */
    private void openCommentDetail(final CommentsBean comment, final int position, final int layout_type) {
        // The joke travels as JSON so the detail screen does not need to load it again; the
        // comment goes by id.
        Intent intent = new Intent(getContext(), CommentDetailActivity.class);
        intent.putExtra("comment_id", comment.getId());
        intent.putExtra("dataallbean_json", JsonUtils.toJson(dataAllBean));
        startActivity(intent);
        //增加进场动画
        overridePendingTransition(R.anim.activity_open, R.anim.activity_close);

        /** 订阅评论详情数据改变*/
        EventBus.getInstance().unsubscribe(commentDisposable);
        // While the detail screen is open, count updates come back as events; the captured
        // position and layout_type pick the row to refresh in place.
        EventBus.getInstance().subscribe(new EventBus.RxBusCallback<UpdateCommentDetailNumEvent>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                commentDisposable = disposable;
            }

            @Override
            public void onEvent(UpdateCommentDetailNumEvent data) {
                // A layout_type other than 1 or 2, or a row that is off screen, leaves viewHolder
                // null; the exception that follows is caught and printed, and the row is left
                // unchanged.
                RecyclerView.ViewHolder viewHolder = null;
                try {
                    switch (layout_type) {
                        case 1:
                            viewHolder = rv_hotComment.findViewHolderForAdapterPosition(position);
                            break;
                        case 2:
                            viewHolder = rv_freshComment.findViewHolderForAdapterPosition(position);
                            break;
                        default:
                            break;
                    }

                    TextView tvDiggCount = (TextView) viewHolder.itemView.findViewById(R.id.tv_commentDiggCount);
                    LinearLayout ll_diggComment = (LinearLayout) viewHolder.itemView.findViewById(R.id.ll_diggComment);
                    LinearLayout ll_lookReply = (LinearLayout) viewHolder.itemView.findViewById(R.id.ll_look_reply);

                    // Writes the new counts into the bean so the row keeps them when the adapter
                    // binds it again.
                    comment.setUp(data.getCommentDiggCount());
                    comment.setReply(data.getReplyNum());

                    //显示点赞数变化
                    tvDiggCount.setText(String.valueOf(comment.getUp()));
                    ll_diggComment.setSelected(CommentDiggUtils.isDigged(comment.getId()));

                    //显示回复个数变化
                    if (comment.getReply() > 0) {
                        TextView tv_replyNumTitle = (TextView) viewHolder.itemView.findViewById(R.id.tv_watchAllCommentReply);
                        tv_replyNumTitle.setText("查看" + comment.getReply() + "条回复");
                        ll_lookReply.setVisibility(View.VISIBLE);
                        // The reply link reopens the detail screen, which also renews the
                        // subscription for this row.
                        ll_lookReply.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                openCommentDetail(comment, position, layout_type);
                            }
                        });
                    } else {
                        ll_lookReply.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, true);
    }

    public class HtmlBridge {
        @JavascriptInterface
        public void getSource(String html) {
            Logger.debug("html=", html);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first leaves GSY window fullscreen and consumes the key; otherwise it clears the
        // picked photos and exits before the default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (GSYVideoManager.backFromWindowFull(this)) {
                return true;
            } else {
                SavedPhotoSelection.getInstance().clearPhotos();
                exitJokeDetail();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.ll_comment, R.id.tv_comment})
    public void showKeyBoard() {
        // The comment bar and its text both open the same dialog.
        commentDialog.show(this);
    }

    public DataAllBean getDataAllBean() {
        return dataAllBean;
    }


    private void scrollToFreshComments() {
        // Uses the section's top relative to the scroll content, so it is valid only after layout,
        // which is why callers post it.
        loadMoreScrollView.scrollTo(0, llFreshComment.getTop());
    }

    private void copyToClipboard(String message) {
        ClipboardManager myClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has a null label and only the text.
        ClipData myClip = ClipData.newPlainText(null, message);
        myClipboard.setPrimaryClip(myClip);
        ToastUtils.show(getContext(), "复制成功");
    }

    /**
     * Builds a JoinPoint for AwardManager, tells the server through the presenter, then raises the
     * shown count by one, for example "7" to "8". If the text is not a number, the count stays as
     * it is, but the server call has already been made.
     */
    @ActionSharePlatform4Award
    public void shareSuccess(SHARE_MEDIA share_media, DataAllBean dataAllBean) {
        JoinPoint joinPoint = Factory.makeJP(shareJoinPoint, this, this, share_media, dataAllBean);
        AwardManager.getInstance().onSharePlatformAction(joinPoint);
        ToastUtils.show(getContext(), "分享成功");
        try {
            ((JokeDetailPresenter) getPresenter()).shareJoke(dataAllBean.getId());
            String shareNum = tvShare.getText().toString();
            int newShareNum = Integer.parseInt(shareNum) + 1;
            tvShare.setText(String.valueOf(newShareNum));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires login; a logged-out user is redirected and the popup gets onCancel. Liking reports
     * onSuccess and unliking reports onDone, and the local liked flag changes only after the
     * server confirms.
     */
    private void toggleFavorite(final DataAllBean dataAllBean, final SharePopup.CollectCallback callback) {
        //判断是否登录
        if (BizUtils.checkLoginOrRedirect(this)) {
            if (favoriteHelper == null) {
                favoriteHelper = new ArticleLikeManager();
            }
            if (!dataAllBean.isLiked()) {
                favoriteHelper.like(dataAllBean.getId(), new ArticleLikeManager.LikeCallback() {
                    @Override
                    public void onSuccess() {
                        ToastUtils.show(getContext(), "添加收藏成功");
                        dataAllBean.setLiked(true);
                        callback.onSuccess();
                    }

                    @Override
                    public void onError(StringPair errorDesc) {
                        ToastUtils.showError(getContext(), "添加收藏失败", errorDesc.getFirst());
                        callback.onFailure();
                    }
                });
            } else {
                favoriteHelper.unlike(dataAllBean.getId(), new ArticleLikeManager.UnlikeCallback() {
                    @Override
                    public void onSuccess() {
                        ToastUtils.show(getContext(), "取消收藏成功");
                        dataAllBean.setLiked(false);
                        callback.onDone();
                    }

                    @Override
                    public void onError(StringPair errorDesc) {
                        ToastUtils.showError(getContext(), "取消收藏失败", errorDesc.getFirst());
                        callback.onFailure();
                    }
                });
            }
        } else {
            ToastUtils.show(getContext(), "请先登录");
            callback.onCancel();
        }
    }


    /**
     * Sizes the player to the screen width and to a height chosen by orientation. For example, a
     * 720x1280 video is portrait and gets the portrait height. Playback then starts with cover,
     * blurred background and fullscreen set up.
     */
    private void showVideo(final MediaDTO mediaDTO) {
        //设置数据
        if (listVideoPlayer.getVisibility() != View.VISIBLE) {
            listVideoPlayer.setVisibility(View.VISIBLE);
        }
        listVideoPlayer.getLayoutParams().width = ScreenUtils.getScreenWidth(getContext());
        listVideoPlayer.getLayoutParams().height = BizUtils.getAdaptiveHeight(getContext(), mediaDTO.getWidth() < mediaDTO.getHeight());
        listVideoPlayer.setIsTouchWiget(false);
        if (dataAllBean != null) {
            listVideoPlayer.setDataAllBean(dataAllBean);
        }
        listVideoPlayer.setMediaDTO(mediaDTO);
        // The second argument turns on caching while playing, matching the cache option set in
        // initView.
        listVideoPlayer.setUp(mediaDTO.getQiNiuUrl(), true, null, null, null);
        //***设置通用属性/start***
        listVideoPlayer.startPlayLogic();    //启动GSY视频播放引擎
        listVideoPlayer.setDismissControlTime(1500);    //设置播放器控件隐藏时间
        listVideoPlayer.loadThumbImage();//- 显示封面
        listVideoPlayer.loadBlurCover();//- 显示模糊背景
        listVideoPlayer.setThumbPlay(true);
        listVideoPlayer.setAutoFullWithSize(true);
        listVideoPlayer.setupFullscreen();
        listVideoPlayer.setShowFullAnimation(false);
        //***设置通用属性/end***

        if (umengShareHelper == null) {
            umengShareHelper = new ShareHelper(this);
        }
        listVideoPlayer.setUmengShare(umengShareHelper);
        // The player has its own share entry; the listener is given dataAllBean, and none of its
        // callbacks react.
        listVideoPlayer.setExternalUmShareListener(new ShareHelper.ModelShareListener<DataAllBean>(dataAllBean) {
            @Override
            public void onStart(SHARE_MEDIA share_media, DataAllBean args) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media, DataAllBean dataAllBean, int status) {

            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable, DataAllBean args) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, DataAllBean dataAllBean) {

            }
        });
        listVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the library's window fullscreen for this activity; back in onKeyDown
                // leaves it again.
                listVideoPlayer.startWindowFullscreen(JokeDetailActivity.this, true, true);
            }
        });
    }

    private void clearMedia(MediaDTO mediaDTO) {
    }

    /**
     * Only video jokes react to scrolling. The player turns floating when its visible bottom rises
     * above toolbarBottom and is stopped when it scrolls back, and only at the moment that state
     * flips.
     */
    private void initScrollListener() {
        loadMoreScrollView.setOnScrollChanged(new LoadMoreScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                if (dataAllBean == null) {
                    return;
                }
                if (dataAllBean.getVideoDetail() == null) {  //视频播放才处理滚动事件
                    return;
                }
                Rect bounds = new Rect();
                listVideoPlayer.getGlobalVisibleRect(bounds);
                boolean videoFloating = bounds.bottom < toolbarBottom;    //播放器底部滚出toolbar下沿就转向悬浮
                if (videoFloating != JokeDetailActivity.this.videoFloating) {
                    //滚动触发状态改变时才设置悬浮状态
                    JokeDetailActivity.this.videoFloating = videoFloating;
                    if (JokeDetailActivity.this.videoFloating) {
                        //设置悬浮状态，开始播放
                        if (!videoPlayerHelper.isFloating()) {
                            //设置悬浮宽高比
                            int expectWidth = DensityUtil.dp2px(getContext(), 200.0F);
                            int videoWidth = dataAllBean.getVideoDetail().getWidth();
                            int videoHeight = dataAllBean.getVideoDetail().getHeight();
                            Point point;
                            if (videoWidth > videoHeight) {
                                int expectHeight = (int) ((float) expectWidth / videoWidth * videoHeight);
                                point = new Point(expectWidth, expectHeight);
                            } else {
                                int expectHeight = expectWidth;
                                expectWidth = (int) ((float) expectWidth / videoHeight * videoWidth);
                                point = new Point(expectWidth, expectHeight);
                            }
                            //set float bounds
                            videoPlayerHelper.showFloating(point, false, true, toolbarBottom);
                        }
                    } else {
                        //准备终止播放，用Handle将这个任务延后执行
                        if (videoPlayerHelper.isFloating()) {
                            try {
                                // Posting defers the stop until after the current scroll callback
                                // returns.
                                new Handler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        videoPlayerHelper.stopPlay();
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * The visible rect is in screen coordinates, matching the rect the scroll listener reads from
     * the player.
     */
    private int getToolbarBottom() {
        Rect bounds = new Rect();
        getTopbar().getGlobalVisibleRect(bounds);
        return bounds.bottom;
    }
}
