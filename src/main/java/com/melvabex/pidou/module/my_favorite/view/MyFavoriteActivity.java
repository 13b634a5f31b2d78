/*
 * Lists the logged-in user's favorites in a RecyclerView backed by JokeAdapter, loading pages
 * through FavoritePresenter and receiving them through the MyFavoriteView callbacks. The user is
 * read in restoreState; reloadData and onPageSelected close the screen with a toast when there is
 * none. Scrolling and row detachment drive GIF playback through a lazily created GifAutoPlayer.
 * GSYVideoManager playback is released when the playing row leaves view, on pause, on unfavorite
 * and on exit. Added or removed items schedule a delayed GIF refresh through a Handler message,
 * and adapter callbacks route shares and comment likes to the presenter.
 */
package com.melvabex.pidou.module.my_favorite.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.mellaro.share.BaseShareListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.melvabex.pidou.R;
import com.melvabex.pidou.base.BaseSGListActivity;
import com.melvabex.pidou.bean.CommentsBean;
import com.melvabex.pidou.bean.DataAllBean;
import com.melvabex.pidou.db.entity.UserInfo;
import com.melvabex.pidou.module.home.view.adapter.holder.BaseHomeViewHolder;
import com.melvabex.pidou.module.joke.adapter.JokeAdapter;
import com.melvabex.pidou.module.joke_detail.view.JokeDetailActivity;
import com.melvabex.pidou.module.my_favorite.presenter.FavoritePresenter;
import com.melvabex.pidou.user.UserManager;
import com.melvabex.pidou.utils.GifAutoPlayer;

import common.base.MvpPresenter;
import common.base.adapter.BaseRecyclerAdapter;
import common.utils.ToastUtils;
import common.model.StringPair;
import common.ui.datacontent.DataContentCallbacks;

import java.util.List;

public class MyFavoriteActivity extends BaseSGListActivity<DataAllBean, BaseHomeViewHolder, JokeAdapter, MyFavoriteView, MvpPresenter<MyFavoriteView>> implements MyFavoriteView {

    /**
     * Passed to startActivityForResult when opening the detail screen.
     */
    private final int requestCode = 1000;

    private final int msgRefresh = 3;
    /**
     * Bound to the looper of the thread that builds the activity; only msgRefresh is handled and
     * any other code is ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case msgRefresh:
                    updateGifState();
                    break;
            }
        }
    };
    /**
     * Gif播放辅助工具类
     */
    private GifAutoPlayer gifHelper;

    /**
     * Snapshot of the logged-in user; null means nobody is logged in and loading is refused.
     */
    private UserInfo userInfo;

    /**
     * 构造器
     */
    public MyFavoriteActivity() {
    }

    /**
     * Each call builds a new FavoritePresenter. The rest of the class reaches it through
     * getCachedPresenter and casts it to FavoritePresenter, so the two must stay the same type.
     */
    @Override
    public MvpPresenter getPresenter() {
        return initServices();
    }

    @Override
    public void restoreState(Bundle savedState) {
        userInfo = UserManager.getInstance().getUserInfo();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_my_favorite);
    }

    @Override
    public void initData() {
        setReloadListener(new DataContentCallbacks.OnClickReloadListener() {
            @Override
            public void onReload(View view) {
                reloadData();
            }
        });

        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
                    // Read once when the listener is created, and assumes the list uses a
                    // LinearLayoutManager.
                    LinearLayoutManager layoutManager = (LinearLayoutManager) getRecyclerView().getLayoutManager();
                    int firstVisible;
                    int lastVisible;

                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            // 空闲状态
                            updateGifState();
                        }
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // The visible range is refreshed on every scroll step, so the check below
                        // compares against the current window.
                        firstVisible = layoutManager.findFirstVisibleItemPosition();
                        lastVisible = layoutManager.findLastVisibleItemPosition();
                        //大于等于0说明有播放
                        if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                            //当前播放的位置
                            int position = GSYVideoManager.instance().getPlayPosition();
                            // The playing position lies outside the visible range. Unless
                            // GSYVideoManager.backFromWindowFull(this) returns true,
                            // GSYVideoManager.releaseAllVideos() runs, the adapter is released
                            // and every row is rebound.
                            if (position < firstVisible || position > lastVisible) {
                                if (!GSYVideoManager.backFromWindowFull(MyFavoriteActivity.this)) {
                                    GSYVideoManager.releaseAllVideos();
                                    ((JokeAdapter) getAdapter()).release();
                                    ((JokeAdapter) getAdapter()).notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }
        );

        getRecyclerView().addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Rows without this view are not GIF rows and are skipped.
                ImageView gifView = view.findViewById(R.id.iv_playGif);
                if (null != gifView) {
                    // Created lazily and shared with updateGifState, so whichever path runs first
                    // builds it.
                    if (gifHelper == null) {
                        gifHelper = new GifAutoPlayer(getContext(),
                                getRecyclerView());
                    }
                    // Hands the detached row's GIF view to the helper together with this activity.
                    gifHelper.playGifInView(MyFavoriteActivity.this, gifView);
                }

            }
        });

        ((JokeAdapter) getAdapter()).setHasFooter(true);
        ((JokeAdapter) getAdapter()).setMode(2);
        ((JokeAdapter) getAdapter()).setRecyclerViewProvider(new BaseRecyclerAdapter.RecyclerViewProvider() {
            @Override
            public RecyclerView getRecyclerView() {
                return MyFavoriteActivity.this.getRecyclerView();
            }
        });
        ((JokeAdapter) getAdapter()).setOnClickJokeListener(new JokeAdapter.OnJokeClickListener() {
            @Override
            public void onItemClick(Object item, int position, boolean isToCommentPlace) {
                // The flag says whether the detail screen should open at the comments.
                openJokeDetail((DataAllBean) item, position, isToCommentPlace);
            }

            @Override
            public void onItemShared(Object item) {
                ((FavoritePresenter) getCachedPresenter()).shareSegment(((DataAllBean) item).getId());
            }

            @Override
            public void onItemRemoved(Object item) {

            }

            @Override
            public void onCommentDigg(CommentsBean item) {
                ((FavoritePresenter) getCachedPresenter()).likeComment(item.getArticleId(), item.getId());
            }

            @Override
            public void onRedPacketClick() {

            }
        });

        ((JokeAdapter) getAdapter()).setOnCancelFavoriteListener(new JokeAdapter.OnCancelFavoriteListener() {
            @Override
            public void onFavoriteCancelled(int position) {
                // Stops every video before the row is removed and later positions shift.
                GSYVideoManager.releaseAllVideos();
                removeItem(position);
            }
        });
        // Shows the loading state, then requests the first batch with offset 0.
        showLoading();
        reloadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A share started from the adapter is reported here once the user returns. The share
        // listener's args carry the item at index 0 and its adapter position at index 1.
        // findViewHolderForAdapterPosition may return null when that row is not laid out. Cast or
        // lookup errors are caught, and the flag is cleared either way, so each share is reported
        // at most once.
        if (((JokeAdapter) getAdapter()).isShareStarted()) {
            BaseShareListener listener = ((JokeAdapter) getAdapter()).getSharePopup().getListener();
            DataAllBean item = (DataAllBean) listener.getArgs()[0];
            try {
                int position = (Integer) listener.getArgs()[1];
                BaseHomeViewHolder holder = (BaseHomeViewHolder) getRecyclerView().findViewHolderForAdapterPosition(position);
                ((JokeAdapter) getAdapter()).onShareSuccess4Log(listener.getMedia(), item, holder);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ((JokeAdapter) getAdapter()).setShareStarted(false);
        }
    }

    /**
     * Example: with 5 items, removing position 2 leaves 4. Rows 2 and 3 are then rebound through
     * notifyItemRangeChanged(2, 2) so their holders see their new positions. An emptied list shows
     * the empty state; otherwise a GIF refresh is scheduled. An out-of-range position is caught
     * and printed.
     */
    private void removeItem(int position) {
        try {
            getItems().remove(position);
            ((JokeAdapter) getAdapter()).notifyItemRemoved(position);
            int itemCount = getItems().size();
            ((JokeAdapter) getAdapter()).notifyItemRangeChanged(position,
                    itemCount - position);
            if (itemCount == 0) {
                showEmpty();
            } else {
                scheduleRefresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public FavoritePresenter initServices() {
        return new FavoritePresenter();
    }

    @Override
    public void reloadData() {
        // Without a logged-in user the screen shows a toast and closes instead of loading.
        if (userInfo == null) {
            ToastUtils.show(getContext(), "请先登录");
            this.finish();
            return;
        }
        ((FavoritePresenter) getCachedPresenter()).loadFavorites(userInfo.getId(), 0);
    }

    @Override
    public void onPageSelected(int pageIndex) {
        if (userInfo == null) {
            ToastUtils.show(getContext(), "请先登录");
            this.finish();
            return;
        }
        ((FavoritePresenter) getCachedPresenter()).loadFavorites(userInfo.getId(), pageIndex);
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public void showList(List<DataAllBean> list) {
        // Appends the batch to the existing items rather than replacing them, then schedules a GIF
        // refresh.
        addData(list);
        scheduleRefresh();
    }

    @Override
    public void showError(StringPair error) {
        // The second element of the pair is shown as the message before switching to the failure
        // state.
        ToastUtils.show(getContext(), error.getSecond());
        showLoadFailure();
    }

    private void openJokeDetail(DataAllBean item, int position, boolean isToCommentPlace) {
        String id = item.getId();
        Intent intent = new Intent(getContext(), JokeDetailActivity.class);
        // The detail screen reads the id under "joke_id" and the comment flag under
        // "is_to_comment_place".
        intent.putExtra("joke_id", id);
        intent.putExtra("is_to_comment_place", isToCommentPlace);
        startActivityForResult(intent, requestCode);
    }

    private void scheduleRefresh() {
        if (refreshHandler != null) {
            // Fires 800 ms later; each call queues another message, so rapid calls trigger several
            // refreshes.
            refreshHandler.sendEmptyMessageDelayed(msgRefresh, 800);
        }
    }

    /**
     * 控制GIF播放
     */
    private void updateGifState() {
        if (gifHelper == null) {
            gifHelper = new GifAutoPlayer(getContext(),
                    getRecyclerView());
        }
        // Passes the full item list so the helper can decide which visible rows to animate.
        gifHelper.autoPlayGif(getItems());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the current video, then releases every player, so nothing keeps playing in the
        // background.
        GSYVideoManager.onPause();
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void release() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When GSYVideoManager.backFromWindowFull(this) returns true, the back press is consumed
            // here. Otherwise exitPage finishes the activity, and the key still goes on to super.
            if (GSYVideoManager.backFromWindowFull(this)) {
                return true;
            }
            // Releases videos and finishes the activity, after which the key still goes on to
            // super.
            exitPage();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 返回处理逻辑。 视频播放链接回退处理
     */
    private void exitPage() {
        // Releases players before finishing so no video outlives the screen.
        GSYVideoManager.releaseAllVideos();
        finish();
    }
}
