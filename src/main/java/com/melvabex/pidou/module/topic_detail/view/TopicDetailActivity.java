/*
 * Shows a hot topic: a banner header followed by a paged list of its jokes, with GIF auto-play and
 * a top bar that turns opaque once the header's title scrolls off. restoreState must set topic
 * from the intent before initData, which reads its title and id, configures the JokeAdapter and
 * list listeners, then calls loadTopicInfo. The presenter answers through showTopicData or
 * showError for the first load, and through showJokes for later pages requested from
 * onPageSelected. Tapping a joke opens its detail screen.
 */
package com.melvabex.pidou.module.topic_detail.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melvabex.pidou.R;
import com.melvabex.pidou.base.BaseSGListActivity;
import com.melvabex.pidou.bean.CommentsBean;
import com.melvabex.pidou.bean.DataAllBean;
import com.melvabex.pidou.bean.Topic;
import com.melvabex.pidou.module.home.view.adapter.holder.BaseHomeViewHolder;
import com.melvabex.pidou.module.joke.adapter.JokeAdapter;
import com.melvabex.pidou.module.joke_detail.view.JokeDetailActivity;
import com.melvabex.pidou.module.topic_detail.presenter.TopicDetailPresenter;
import com.melvabex.pidou.utils.GifAutoPlayer;

import common.base.MvpPresenter;
import common.base.adapter.BaseRecyclerAdapter;
import common.model.StringPair;
import common.ui.Topbar;
import common.ui.datacontent.DataContentCallbacks;
import common.utils.Logger;

import java.util.List;

/**
 * Description:热点话题详情
 */

public class TopicDetailActivity extends BaseSGListActivity<DataAllBean, BaseHomeViewHolder, JokeAdapter, TopicDetailView, MvpPresenter<TopicDetailView>> implements TopicDetailView{

    /**
     * Joke type sent with every later page; 1 matches the type of the first load.
     */
    private int type = 1;
    private Topic topic;
    private Topbar topbar;
    private final int requestCode = 1000;
    private final int playMessageWhat = 3;
    private GifAutoPlayer gifAutoPlayer;
    /**
     * Runs playVisibleGifs only for messages whose what equals playMessageWhat, as posted by
     * scheduleGifPlay; other messages are ignored.
     */
    @SuppressLint("HandlerLeak")

    private Handler handler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == playMessageWhat){
                playVisibleGifs();
            }
        }
    };

    /**
     * Builds a new TopicDetailPresenter on each call; the loads go through getCachedPresenter and
     * cast it to that type.
     */
    @Override
    public MvpPresenter getPresenter() {
        return initServices();
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // Reads the Topic passed under the discoverBean extra; a missing extra leaves topic null,
        // and the first read of its title or id then fails.
        topic = (Topic) getIntent().getSerializableExtra("discoverBean");
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_topic_detail);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        topbar = getTopbar();
        topbar.setTitleText(topic.getTitle());
        setOnClickReloadListener(new DataContentCallbacks.OnClickReloadListener() {
            @Override
            public void onClickReload(View v) {
                loadTopicInfo();
            }
        });
        JokeAdapter jokeAdapter = (JokeAdapter) getAdapter();
        jokeAdapter.setTopic(topic);
        jokeAdapter.setHasFooter(true);
        jokeAdapter.setHasHeader(true);
        jokeAdapter.setMode(3);
        // The adapter gets the list through this provider, which returns the activity's current
        // list at each call.
        jokeAdapter.setRecyclerViewProvider(new BaseRecyclerAdapter.RecyclerViewProvider() {
            @Override
            public RecyclerView getRecyclerView() {
                return TopicDetailActivity.this.getRecyclerView();
            }
        });

        jokeAdapter.setOnClickJokeListener(new JokeAdapter.OnJokeClickListener() {
            @Override
            public void onItemClick(Object dataAllBean, int position, boolean isToCommentPlace) {
                openJokeDetail((DataAllBean)dataAllBean,position,isToCommentPlace,topic);
            }

            @Override
            public void onRedPacketClick() {

            }

            @Override
            public void onItemRemoved(Object dataAllBean) {

            }

            @Override
            public void onCommentDigg(CommentsBean commentsBean) {

            }

            @Override
            public void onItemShared(Object dataAllBean) {

            }
        });
        getRecyclerView().setFocusableInTouchMode(false);
        //再RecyclerView中添加一个滚动监听器
        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The visible GIFs are played only once scrolling has stopped, not on every scroll
                // step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//是空闲状态
                    playVisibleGifs();
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });

        getRecyclerView().addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {

                // When a row leaving the window has a GIF play icon, the shared player is created
                // on first need and handed that icon.
                ImageView gifIcon = (ImageView) view.findViewById(R.id.iv_playGif);
                if (gifIcon != null) {
                    if (gifAutoPlayer == null) {
                        gifAutoPlayer = new GifAutoPlayer(TopicDetailActivity.this, getRecyclerView(), true);
                    }
                    gifAutoPlayer.playGifInView(TopicDetailActivity.this, gifIcon);
                }

            }
        });



        // Example: with the header row laid out, a title top of 120 on screen hides the bar
        // (transparent, white back icon); once it is scrolled to 0 or above, the bar is shown. The
        // visibility checks keep each switch from repeating on every scroll step. When row 0 is
        // not laid out and a later row is first, the bar is shown.
        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //如果显示的是轮播图，那么隐藏标题栏，相反启用标题栏
                LinearLayoutManager layoutManager = (LinearLayoutManager) getRecyclerView().getLayoutManager();
                View view = layoutManager.findViewByPosition(0);
                if(view != null){
                    TextView topicTitle = (TextView) view.findViewById(R.id.tv_hot_topic);
                    if(topicTitle != null) {
                        Rect rect = new Rect();
                        topicTitle.getGlobalVisibleRect(rect);
                        int top = rect.top;
                        if(topbar != null){
                        if(top <= 0 && topbar.getTitle().getVisibility() != View.VISIBLE){
                            showTitleBar();
                        }else if(top > 0 && topbar.getTitle().getVisibility() != View.GONE){
                            hideTitleBar();
                        }
                    }}
                }else{
                    int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
                    if(firstItemPosition >0 && topbar != null && topbar.getTitle().getVisibility() != View.VISIBLE){
                        showTitleBar();
                    }
                }
            }
        });
        showLoading();
        loadTopicInfo();

    }

    /**
     * Opaque background, return icon and visible title, the reverse of hideTitleBar.
     */
    private void showTitleBar() {
        Logger.log("显示标题栏");
        topbar.setBackgroundDrawable(getResources().getDrawable(R.drawable.toubu));
        topbar.getIv_left().setImageResource(R.drawable.ic_return);
        topbar.getTitle().setVisibility(View.VISIBLE);
    }

    private void hideTitleBar() {
        Logger.log("隐藏标题栏");
        topbar.setBackgroundColor(Color.TRANSPARENT);
        topbar.getIv_left().setImageResource(R.drawable.ic_back_white);
        topbar.getTitle().setVisibility(View.GONE);
    }

    @Override
    public void reloadData() {
        loadTopicInfo();
    }

    public TopicDetailPresenter initServices(){
        final TopicDetailPresenter topicDetailPresenter = new TopicDetailPresenter();
        return topicDetailPresenter;
    }

    /**
     * 加载更多的数据了
     */
    @Override
    public void onPageSelected(int pageNumber) {
        loadMoreJokes();
    }

    /**
     * Shared by the first load, the error state's reload click and reloadData; each requests the
     * banners and the first jokes again.
     */
    private void loadTopicInfo(){
        ((TopicDetailPresenter)getCachedPresenter()).loadTopicDetail(topic.getId());
    }

    /**
     * The page number comes from the base list's paging.
     */
    private void loadMoreJokes() {
        ((TopicDetailPresenter)getCachedPresenter()).loadJokes(topic.getId(),getPageNumber(),type);
    }

    @Override
    public void showTopicData(List<DataAllBean> jokeBanners, List<DataAllBean> jokes) {
        // The top bar is made visible, banners go to the adapter header and jokes are appended; a
        // GIF play pass follows 800 ms later through the handler, after the new rows have had time
        // to appear.
        topbar.setVisibility(View.VISIBLE);
        ((JokeAdapter) getAdapter()).setBannerList(jokeBanners);
        appendJokes(jokes);
        scheduleGifPlay();

    }

    @Override
    public void showError(StringPair errorInfo) {
        // Any first-load failure replaces the content with the error state, whose reload click
        // calls loadTopicInfo.
        showErrorState();
    }

    /**
     * 显示更多的笑话了
     * @param jokeList
     */
    @Override
    public void showJokes(List<DataAllBean> jokeList) {
        // Later pages are appended after the rows already shown.
        addData(jokeList);
    }

    @Override
    public void showLoadMoreError(StringPair result) {

    }

    @Override
    public boolean isLoadMoreEnabled() {
        // Always true, so paging stays on however many jokes have loaded.
        return true;
    }

    @Override
    public void release() {

    }

    private void appendJokes(List<DataAllBean> jokeList) {
        addData(jokeList);

    }

    /**
     * Opens the joke detail with the joke id and whether to jump to the comments, started for a
     * result under requestCode 1000.
     */
    private void openJokeDetail(DataAllBean jokeBean, int position, boolean isToCommentPlace,Topic topic) {
        String id = jokeBean.getId();
        Intent intent = new Intent(getContext(), JokeDetailActivity.class);
        intent.putExtra("joke_id", id);
        intent.putExtra("is_to_comment_place",isToCommentPlace);
        startActivityForResult(intent,requestCode);
    }

    private void scheduleGifPlay() {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(playMessageWhat, 800);
        }
    }

    private void playVisibleGifs() {
        // The player is created once, here or in the detach listener, and then reused; autoPlayGif
        // gets every loaded item.
        if (gifAutoPlayer == null) {
            gifAutoPlayer = new GifAutoPlayer(getContext(), getRecyclerView(), true);
        }
        gifAutoPlayer.autoPlayGif(getItems());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
