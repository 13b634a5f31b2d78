/*
 * Shows the jokes of one channel, fed by JokeListPresenter. newInstance stores the channel code in
 * the arguments, and restoreState reads it back. initData then wires the adapter callbacks, the
 * scroll behaviour and GIF auto-play, and makes the first refresh. Both refresh and load-more go
 * through presenter.uploadLoadHistory with a mode string and a cursor, and the result comes back
 * to showDataAll or showLoadError with that mode. A refresh result also runs showList4Award, which
 * builds an AspectJ join point by hand and passes it to AwardManager.
 */
package com.melvabex.pidou.module.home.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.melvabex.pidou.R;
import com.melvabex.pidou.app.AwardManager;
import com.melvabex.pidou.award.annotation.ActionShowList4Award;
import com.melvabex.pidou.base.BaseListFragment;
import com.melvabex.pidou.bean.CommentsBean;
import com.melvabex.pidou.bean.DataAllBean;
import com.melvabex.pidou.db.entity.LastWatchJoke;
import com.melvabex.pidou.module.ad.AdInfoManager;
import com.melvabex.pidou.module.home.presenter.JokeListPresenter;
import com.melvabex.pidou.module.home.view.adapter.holder.BaseHomeViewHolder;
import com.melvabex.pidou.module.joke.adapter.JokeAdapter;
import com.melvabex.pidou.module.joke_detail.view.JokeDetailActivity;
import com.melvabex.pidou.utils.GifAutoPlayer;
import com.melvabex.pidou.weiget.HomeTopbarScrollListener;
import com.mellaro.share.BaseShareListener;

import common.base.adapter.BaseRecyclerAdapter;
import common.model.StringPair;
import common.utils.ToastUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.List;

/**
 * The feed of one channel (JokeAdapter in mode 0). A refresh loads the page after the last joke
 * seen in this channel (kept by the presenter), loading more the page after the last card.
 */
public class JokeListFragment extends BaseListFragment<DataAllBean, BaseHomeViewHolder, JokeAdapter, DataAllView, JokeListPresenter> implements DataAllView {

    /**
     * The presenter receives these mode strings and hands them back in showDataAll; only REFRESH
     * is compared there, to grant the list award.
     */
    private static final String REFRESH = "REFRESH";
    private static final String LOAD_MORE = "LOADMORE";

    /**
     * Set from the arguments in restoreState and used as the channel key for every load request.
     */
    private String category;
    /**
     * Created in initData; the scroll listener, the detach listener and the delayed runnable in
     * showDataAll all use it.
     */
    private GifAutoPlayer gifAutoPlayer;

    public static JokeListFragment newInstance(String category) {
        JokeListFragment fragment = new JokeListFragment();
        Bundle args = new Bundle();
        // This key must match the one restoreState reads, or the channel code comes back null.
        args.putString("category", category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public JokeListPresenter getPresenter() {
        return new JokeListPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_joke_list;
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        category = getArguments().getString("category");
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        getAdapter().setHasFooter(true);
        getAdapter().setRecyclerViewProvider(new BaseRecyclerAdapter.RecyclerViewProvider() {
            @Override
            public RecyclerView getRecyclerView() {
                return JokeListFragment.this.getRecyclerView();
            }
        });
        getAdapter().setOnClickJokeListener(new JokeAdapter.OnJokeClickListener<DataAllBean>() {
            @Override
            public void onRedPacketClick() {
                // The same "HOME_AD" key is used for opening the ad and for checking the limit, so
                // the adapter learns after each click whether that ad's click limit is now
                // reached.
                AdInfoManager.getInstance().openAd(getActivity(), "HOME_AD");
                getAdapter().setHomeAdLimitReached(AdInfoManager.getInstance().isClickLimitReached("HOME_AD"));
            }

            /**
             * Called for a digg on a god comment.
             */
            @Override
            public void onCommentDigg(CommentsBean commentsBean) {
                getCachedPresenter().diggComment(commentsBean.getId());
            }

            /**
             * The adapter has already taken the card out of the list.
             */
            @Override
            public void onItemRemoved(DataAllBean item) {
            }

            @Override
            public void onItemClick(DataAllBean item, int position, boolean isClickComment) {
                // The detail screen gets the joke id and whether the tap landed on the comment
                // area.
                Intent intent = new Intent(getActivity(), JokeDetailActivity.class);
                intent.putExtra("joke_id", item.getId());
                intent.putExtra("is_to_comment_place", isClickComment);
                startActivity(intent);
            }

            @Override
            public void onItemShared(DataAllBean item) {
                getCachedPresenter().shareJoke(item.getId());
            }
        });
        gifAutoPlayer = new GifAutoPlayer(getActivity(), getRecyclerView());
        // Receives rootView and the top bar, so scrolling this list can act on the shared top bar.
        getRecyclerView().addOnScrollListener(new HomeTopbarScrollListener(getContext(), rootView, getTopbar(), getRecyclerView()));
        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only once the list comes to rest, so GIFs are not started during a fling; the
                // whole item list goes to the player.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    gifAutoPlayer.autoPlayGif(getItems());
                }
            }
        });
        getRecyclerView().addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                ImageView gifIcon = (ImageView) view.findViewById(R.id.iv_playGif);
                // Cards without a GIF have no play icon, so findViewById returns null and they are
                // skipped.
                if (gifIcon != null) {
                    gifAutoPlayer.playGifInView(getActivity(), gifIcon);
                }
            }
        });
        // The first load happens here, after the listeners are in place, so the first result can
        // already auto-play.
        refresh();
    }

    @Override
    public void release() {
    }

    /**
     * Back from the share platform: a share that started counts as done, as on the other lists
     * (arguments: the item, then its position).
     */
    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared at the end of this block, so one share is logged on one resume only.
        if (getAdapter().isShareStarted()) {
            BaseShareListener listener = getAdapter().getSharePopup().getListener();
            try {
                // The listener's args hold the item at index 0 and its position at index 1. The
                // holder is null when that card is not laid out. Any failure, such as a bad cast
                // or missing args, is only printed, and the flag is still cleared below.
                BaseHomeViewHolder holder = (BaseHomeViewHolder) getRecyclerView().findViewHolderForAdapterPosition((Integer) listener.getArgs()[1]);
                getAdapter().onShareSuccess4Log(listener.getMedia(), (DataAllBean) listener.getArgs()[0], holder);
            } catch (Exception e) {
                e.printStackTrace();
            }
            getAdapter().setShareStarted(false);
        }
    }

    @Override
    public boolean isRefreshEnabled() {
        return true;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    public void refresh() {
        // The order matters: jump to the top and show the spinner, drop the old cards, then
        // request. The cursor for the request comes from the presenter, not from the list that was
        // just cleared.
        getRecyclerView().scrollToPosition(0);
        getSwipeRefreshLayout().setRefreshing(true);
        clearData();
        reloadData();
    }

    /**
     * The list calls this to refresh (pull down, reload).
     */
    @Override
    public void reloadData() {
        // The presenter's last-watched record for this channel gives the cursor: its joke id and
        // publish time.
        LastWatchJoke lastWatched = getCachedPresenter().getLastWatchJoke(category);
        getCachedPresenter().uploadLoadHistory(category, REFRESH, lastWatched.getJokeId(), lastWatched.getPublicTime());
    }

    /**
     * The list calls this at its end.
     */
    @Override
    public void onPageSelected(int pageNumber) {
        // Needs a non-empty list: the cursor is the last card, so with 20 cards item 19 supplies
        // the id and the creation time.
        DataAllBean last = getItems().get(getItems().size() - 1);
        // The creation time goes out as a string, in the same form as the publish time a refresh
        // sends.
        getCachedPresenter().uploadLoadHistory(category, LOAD_MORE, last.getId(), String.valueOf(last.getTimeCreated()));
    }

    @Override
    public void showDataAll(List<DataAllBean> dataAllBeans, String mode, long elapsed) {
        if (REFRESH.equals(mode)) {
            // Only a refresh counts toward the reading reward; pages loaded with load-more do not.
            showList4Award(getContext());
        }
        setData(dataAllBeans, false);
        // Auto-play waits 800 ms so it checks the cards after the list has had time to lay them
        // out.
        getRecyclerView().postDelayed(new Runnable() {
            @Override
            public void run() {
                gifAutoPlayer.autoPlayGif(getItems());
            }
        }, 800);
    }

    @Override
    public void showLoadError(StringPair error, String mode, long elapsed) {
        ToastUtils.show(getContext(), error.getSecond());
        // Ends the list's loading state after the error toast, so the user can try again.
        showLoadFailure();
    }

    /**
     * A refreshed list counts for the reading reward; the advice is called here as AspectJ would
     * weave it.
     */
    @ActionShowList4Award
    private void showList4Award(Context context) {
        // The current instance serves as both this and target, and the context is the single
        // argument, built on the static part made once below.
        JoinPoint joinPoint = Factory.makeJP(showListJoinPoint, this, this, context);
        AwardManager.getInstance().onShowListAction(joinPoint);
    }

    /**
     * Built once in the static block and shared by every call to showList4Award.
     */
    private static JoinPoint.StaticPart showListJoinPoint;

    static {
        Factory factory = new Factory("JokeListFragment.java", JokeListFragment.class);
        // The signature describes showList4Award as private (modifier flag 2), taking a Context
        // named context, declaring no exceptions and returning void, which matches the method
        // above.
        showListJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "showList4Award",
                "com.melvabex.pidou.module.home.view.JokeListFragment", "android.content.Context", "context", "", "void"), 207);
    }
}
