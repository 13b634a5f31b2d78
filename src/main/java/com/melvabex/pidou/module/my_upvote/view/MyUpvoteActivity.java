/*
 * Shows the logged-in user's upvoted jokes in a paged RecyclerView backed by JokeAdapter, while
 * MyUpvotePresenter makes the network calls and answers through showUpvotes or showError. initData
 * wires the reload, scroll, child-detach and joke-click listeners, then shows loading and requests
 * page 0; later pages arrive through onPageSelected. Each added page schedules a delayed handler
 * message that runs GIF autoplay, which also runs whenever scrolling stops. GSYVideoManager
 * playback is released when the playing item leaves the screen, on pause and on back. onResume
 * finishes logging a share the adapter started.
 */
package com.melvabex.pidou.module.my_upvote.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.SharedElementCallback;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.mellaro.share.BaseShareListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.melvabex.pidou.R;
import com.melvabex.pidou.base.BaseSGListActivity;
import com.melvabex.pidou.bean.BrowseJokePhoto;
import com.melvabex.pidou.bean.CommentsBean;
import com.melvabex.pidou.bean.DataAllBean;
import com.melvabex.pidou.bean.MediaDTO;
import com.melvabex.pidou.db.entity.UserInfo;
import com.melvabex.pidou.module.browse_photo.view.BrowsePhotoActivity;
import com.melvabex.pidou.module.home.view.adapter.holder.BaseHomeViewHolder;
import com.melvabex.pidou.module.joke.adapter.JokeAdapter;
import com.melvabex.pidou.module.joke_detail.view.JokeDetailActivity;
import com.melvabex.pidou.module.my_upvote.presenter.MyUpvotePresenter;
import com.melvabex.pidou.user.UserManager;
import com.melvabex.pidou.utils.GifAutoPlayer;

import common.base.MvpPresenter;
import common.utils.JsonUtils;
import common.utils.ToastUtils;
import common.model.StringPair;
import common.ui.datacontent.DataContentCallbacks;

import java.util.List;
import java.util.Map;

public class MyUpvoteActivity extends BaseSGListActivity<DataAllBean, BaseHomeViewHolder, JokeAdapter, MyUpvoteView, MvpPresenter<MyUpvoteView>> implements MyUpvoteView {
    private Bundle savedExtras;
    /**
     * Request code used when the joke detail screen is opened with startActivityForResult.
     */
    private final int requestCode = 1000;
    /**
     * Set to the joke whose detail screen was just started, after startActivityForResult returns.
     */
    private DataAllBean clickedJoke;

    /**
     * Read in restoreState; while it is null, reloadData and onPageSelected show a login toast and
     * finish instead of loading.
     */
    private UserInfo userInfo;
    /**
     * Created lazily for this recycler view, by triggerPreload or by the first detached child that
     * has a GIF button.
     */
    private GifAutoPlayer gifHelper;

    /**
     * Message code sent by scheduleLoadMore; the handler answers it by running triggerPreload.
     */
    private final int loadMoreMessage = 3;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case loadMoreMessage:
                    triggerPreload();
                    break;
            }
        }
    };

    @Override
    public MvpPresenter getPresenter() {
        // Returns a new presenter on every call; other methods reach the presenter through
        // getCachedPresenter, cast to MyUpvotePresenter.
        return initServices();
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // Only the current user is read here; nothing is restored from savedInstanceState.
        userInfo = UserManager.getInstance().getUserInfo();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_my_upvote);
        // Binding must follow setContentView, so the views it looks up already exist.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        setOnClickReloadListener(new DataContentCallbacks.OnClickReloadListener() {
            @Override
            public void onReloadClick(View view) {
                reloadData();
            }
        });
        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Captured when the listener is created, so the recycler must already use a
            // LinearLayoutManager or this cast fails.
            LinearLayoutManager layoutManager = (LinearLayoutManager) getRecyclerView().getLayoutManager();
            int firstVisible;
            int lastVisible;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // When scrolling settles, GIF autoplay runs again over the current items.
                        triggerPreload();
                        break;
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisible = layoutManager.findFirstVisibleItemPosition();
                lastVisible = layoutManager.findLastVisibleItemPosition();
                // A non-negative play position marks the item that has playback. For example, with
                // playback at 2 while items 5 to 8 are visible, and backFromWindowFull returning
                // false, all videos are released and the adapter is reset and redrawn.
                if (GSYVideoManager.instance().getPlayPosition() >= 0) {
                    //当前播放的位置
                    int position = GSYVideoManager.instance().getPlayPosition();
                    //判断是否在全屏中
                    if ((position < firstVisible || position > lastVisible)
                            && !GSYVideoManager.backFromWindowFull(MyUpvoteActivity.this)) {
                        //释放全部视频
                        GSYVideoManager.releaseAllVideos();
                        ((JokeAdapter) getAdapter()).release();
                        ((JokeAdapter)getAdapter()).notifyDataSetChanged();
                    }
                }
            }
        });
        getRecyclerView().addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // A detached row that has a GIF play button is handed to gifHelper, which is
                // created here if triggerPreload has not yet created it.
                ImageView ivPlayGif = (ImageView) view.findViewById(R.id.iv_playGif);
                if(ivPlayGif != null) {
                    if (gifHelper == null)
                        gifHelper = new GifAutoPlayer(getContext(), getRecyclerView());
                    gifHelper.playGifInView(MyUpvoteActivity.this, ivPlayGif);
                }
            }
        });
        ((JokeAdapter)getAdapter()).setHasFooter(true);
        ((JokeAdapter)getAdapter()).setMode(1);
        ((JokeAdapter)getAdapter()).setOnClickJokeListener(new JokeAdapter.OnJokeClickListener() {
            @Override
            public void onItemClick(Object object, int position, boolean isToComment) {
                openDetail((DataAllBean) object, position, isToComment);
            }

            @Override
            public void onCommentDigg(final CommentsBean comment) {
                ((MyUpvotePresenter)getCachedPresenter()).likeComment(comment.getArticleId(), comment.getId());
            }

            @Override
            public void onItemRemoved(Object object) {
                removeItem((DataAllBean) object);
            }

            @Override
            public void onItemShared(Object object) {
                shareItem((DataAllBean) object);
            }

            @Override
            public void onRedPacketClick() {

            }

            public void openDetail(DataAllBean dataAllBean, int position, boolean isToComment) {
                openJokeDetail(dataAllBean, position, isToComment);
            }

            public void removeItem(DataAllBean dataAllBean) {
            }

            public void shareItem(DataAllBean dataAllBean) {
                ((MyUpvotePresenter)getCachedPresenter()).shareJoke(dataAllBean.getId());
            }
        });

        // Listeners and adapter settings are in place before the first request, so the first page
        // can be shown and clicked as soon as it arrives.
        showLoading();
        reloadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        JokeAdapter adapter = (JokeAdapter) getAdapter();
        if(adapter.isShareStarted()) {
            BaseShareListener listener = ((JokeAdapter) getAdapter()).getSharePopup().getListener();
            DataAllBean dataAllBean = (DataAllBean) listener.getArgs()[0];
            try {
                int position = (Integer) listener.getArgs()[1];
                BaseHomeViewHolder holder = (BaseHomeViewHolder) getRecyclerView().findViewHolderForAdapterPosition(position);
                adapter.onShareSuccess4Log(listener.getMedia(), dataAllBean, holder);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Clearing the flag stops the same share from being logged again on a later resume.
            adapter.setShareStarted(false);
        }
    }

    public MyUpvotePresenter initServices() {
        return new MyUpvotePresenter();
    }

    @Override
    public void release() {

    }

    @Override
    public void reloadData() {
        if (userInfo == null){
            ToastUtils.show(getContext(), "请先登录");
            finish();
            return;
        }
        ((MyUpvotePresenter) getCachedPresenter()).loadUpvotes(userInfo.getId(), 0);
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public void onPageSelected(int position) {
        if (userInfo == null){
            ToastUtils.show(getContext(), "请先登录");
            finish();
            return;
        }
        ((MyUpvotePresenter)getCachedPresenter()).loadUpvotes(userInfo.getId(), position);
    }

    /**
     * 展示已点赞的列表
     */
    @Override
    public void showUpvotes(List<DataAllBean> beans) {
        // Items are added to the list, then GIF autoplay is scheduled for after the new rows are
        // laid out.
        addData(beans);
        scheduleLoadMore();
    }

    @Override
    public void showError(StringPair error) {
        // The second element of the pair is shown as the toast text before the list enters its
        // load-failure state.
        ToastUtils.show(getContext(), error.getSecond());
        showLoadFailure();
    }

    /**
     * The detail screen gets the joke id and whether it should open at the comments.
     */
    private void openJokeDetail(DataAllBean model, int position, boolean isToComment) {
        String s = model.getId();
        Intent intent = new Intent(getContext(), JokeDetailActivity.class);
        intent.putExtra("joke_id", s);
        intent.putExtra("is_to_comment_place", isToComment);
        startActivityForResult(intent, requestCode);
        clickedJoke = model;
    }

    private void scheduleLoadMore() {
        if (handler != null) {
            // An 800 ms delay leaves time for the added rows to be laid out before autoplay scans
            // the items.
            handler.sendEmptyMessageDelayed(loadMoreMessage, 800);
        }
    }

    private void triggerPreload() {
        if(gifHelper == null)
            gifHelper = new GifAutoPlayer(getContext(), getRecyclerView());
        gifHelper.autoPlayGif(getItems());
    }

    /**
     * is_long_photo is true only when the joke has exactly one media item and it is marked as a
     * long picture. The clicked image is the shared element for the transition under the name
     * "test".
     */
    private void openPhotoBrowser(Activity activity, DataAllBean model, BrowseJokePhoto browseJokePhoto, int position, int browse_from, SimpleDraweeView view) {
        Intent intent = new Intent(activity, BrowsePhotoActivity.class);
        List<MediaDTO> mediaDTOList = browseJokePhoto.getMediaDTOList();
        intent.putExtra("photo_position", position);
        intent.putExtra("browse_joke_photo_json", JsonUtils.toJson(browseJokePhoto));
        intent.putExtra("dataallbean_json", JsonUtils.toJson(model));
        intent.putExtra("is_long_photo", mediaDTOList != null && mediaDTOList.size() == 1 && mediaDTOList.get(0).isLongPic());
        intent.putExtra("enter_browse_media_origin", browse_from);
        ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, view, "test");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, any SimpleDraweeView among the shared elements is made
            // visible when the transition ends. The empty onMapSharedElements leaves the mapping
            // unchanged.
            setExitSharedElementCallback(new SharedElementCallback() {
                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {

                }

                @Override
                public void onSharedElementEnd(List<String> sharedElementNames, List<View> sharedElements, List<View> sharedElementSnapshots) {
                    super.onSharedElementEnd(sharedElementNames, sharedElements, sharedElementSnapshots);
                    for (View v : sharedElements) {
                        if (v instanceof SimpleDraweeView) {
                            v.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
        ActivityCompat.startActivity(activity, intent, optionsCompat.toBundle());
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // The extras of the returning intent are copied into a new Bundle and kept.
        savedExtras = new Bundle(data.getExtras());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first tries to leave full-screen video and is consumed if that works. Otherwise
        // videos are released and the activity finishes before the key also goes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //退出全屏部分
            if (GSYVideoManager.backFromWindowFull(this)) {
                return true;
            }
            exitPage();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exitPage(){
        GSYVideoManager.releaseAllVideos();
        finish();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is paused and then all players are released, so video does not keep playing in
        // the background.
        GSYVideoManager.onPause();
        GSYVideoManager.releaseAllVideos();
    }
}
