/*
 * Shows a banner carousel above a list of topics, with pull-to-refresh and scroll-triggered
 * paging. restoreState creates the shared topics list and adapter before initView attaches them
 * and initData wires listeners and starts the first load through TopicPresenter. The presenter
 * calls back into showHomeData, showError and appendTopics. Those replace or extend the shared
 * list and track pageNum for the next load. Tapping a banner or list item opens the topic either
 * in a detail screen or as a web link.
 */
package com.melvabex.pidou.module.topic.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;
import com.melvabex.pidou.R;
import com.melvabex.pidou.base.BaseFragment;
import com.melvabex.pidou.bean.Topic;
import com.melvabex.pidou.errorreport.ErrorReporter;
import com.melvabex.pidou.h5.NoticeActivity;
import com.melvabex.pidou.module.main.view.MainActivity;
import com.melvabex.pidou.module.topic.presenter.TopicPresenter;
import com.melvabex.pidou.module.topic.view.adapter.TopicAdapter;
import com.melvabex.pidou.module.topic_detail.view.TopicDetailActivity;
import com.melvabex.pidou.weiget.RetainingDataSourceSupplier;
import com.evvarel.decorationlibrary.LinearDividerDecoration;

import common.base.MvpPresenter;
import common.model.StringPair;
import common.utils.CollectionUtils;
import common.utils.CommentListUtils;
import common.utils.RecyclerViewUtils;
import common.utils.ScreenUtils;
import common.utils.StringUtils;
import common.ui.LoadMoreScrollView;
import common.ui.OnItemClickListener;
import common.ui.datacontent.DataContentCallbacks;

import java.util.ArrayList;
import java.util.List;

public class TopicFragment extends BaseFragment implements TopicView{
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.rv_discover)
    RecyclerView rvDiscover;
    @BindView(R.id.loadMoreScrollView)
    LoadMoreScrollView loadMoreScrollView;

    /**
     * Next page to request; showTopics sets it to 1 after the first load and each appendTopics
     * advances it by one.
     */
    private int pageNum;
    private List<Topic> topics;
    /**
     * Stays null until showHomeData delivers a non-empty banner list; banner clicks look items up
     * here by position.
     */
    private List<Topic> banners;
    private TopicAdapter adapter;

    @Override
    public MvpPresenter getPresenter() {
        // Builds a new presenter on every call; the load methods instead use getCachedPresenter.
        return createPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_topic;
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // The adapter is given this same list, so clearing or filling topics later changes what it
        // shows after notifyDataSetChanged.
        topics = new ArrayList<>();
        adapter = new TopicAdapter(topics);
        adapter.setiCommonOnItemClickListener(new OnItemClickListener<TopicAdapter.DiscoverViewHolder, Topic>() {
            @Override
            public void onItemClick(TopicAdapter.DiscoverViewHolder discoverViewHolder, Topic discoverBean, int position) {
                openTopic(discoverBean);
            }
        });
    }

    @Override
    public void initView() {
        ButterKnife.bind(this, rootView);
        // The inner list is kept from scrolling so the enclosing LoadMoreScrollView scrolls the
        // banner and the list as one, and its load-more trigger fires.
        rvDiscover.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                //禁止掉内部自身的滑动
                return false;
            }
        });
        // Turns on the footer row, which showNoMoreData later uses once the list has ended.
        adapter.setHasFooter(true);
        adapter.setNoMoreDataHidden(true);
        rvDiscover.setAdapter(adapter);
        rvDiscover.setFocusableInTouchMode(false);
    }

    @Override
    public void initData() {
        // The cast throws if the host is not a MainActivity; the exception is logged and reported
        // so the screen still loads.
        try {
            ((MainActivity) hostActivity()).setCurrentFragmentName("FRAGMENT_NAME_TOPIC");
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.reportException(getContext(), "更新主页当前fragment名称时失败", e);
        }

        rvDiscover.setAdapter(adapter);
        RecyclerViewUtils.addDivider(rvDiscover, new LinearDividerDecoration(1, getContext().getResources().getDrawable(R.drawable.divider_list_discover)));

        setOnClickReloadListener(new DataContentCallbacks.OnClickReloadListener() {
            @Override
            public void onClickReload(View view) {
                loadFirstPage();
            }
        });

        swipeRefreshLayout.setColorSchemeResources(R.color.possible_result_points);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset here, but showTopics sets pageNum to 1 again once the refreshed first page
                // arrives.
                pageNum = 0;
                loadFirstPage();
            }
        });

        loadMoreScrollView.setOnLoadMoreListener(new LoadMoreScrollView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNextPage();
            }
        });

        //高度为宽高比 7:12
        banner.getLayoutParams().height = (int) (ScreenUtils.getScreenWidth(this.getContext()) * 0.5833333F);
        // position indexes banners, which matches the images passed to setImages in showBanners;
        // the empty check covers clicks before any banner data has arrived.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if (!CollectionUtils.isEmpty(banners)) {
                    Topic discoverBean = banners.get(position);
                    openTopic(discoverBean);
                }
            }
        });

        // showLoading comes first so the loading state is visible until showHomeData or showError
        // replaces it.
        showLoading();
        loadFirstPage();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-marks this fragment as current each time it becomes visible again, with the same cast
        // guard as initData.
        if (!hidden) {
            try {
                ((MainActivity) hostActivity()).setCurrentFragmentName("FRAGMENT_NAME_TOPIC");
            } catch (Exception e) {
                e.printStackTrace();
                ErrorReporter.reportException(getContext(), "更新主页当前fragment名称时失败", e);
            }
        }
    }

    private void loadFirstPage() {
        ((TopicPresenter) getCachedPresenter()).loadHomeData();
    }

    private void loadNextPage() {
        ((TopicPresenter) getCachedPresenter()).loadTopics(pageNum);
    }

    @Override
    public void release() {

    }

    public TopicPresenter createPresenter() {
        return new TopicPresenter();
    }

    @Override
    public void showHomeData(List<Topic> topicBanner, List<Topic> topicList) {
        // Stops the refresh spinner whether the load came from a pull or the initial call, then
        // swaps in the banners and topics and leaves the loading state.
        swipeRefreshLayout.setRefreshing(false);
        showBanners(topicBanner);
        showTopics(topicList);
        showContent();
    }

    @Override
    public void showError(StringPair error) {
        // The failure detail is not shown; the base error state appears, and its reload button
        // calls loadFirstPage through the listener set in initData.
        swipeRefreshLayout.setRefreshing(false);
        showError();
    }

    /**
     * An empty or null banner list hides the carousel entirely and leaves the previous banners
     * field untouched.
     */
    private void showBanners(List<Topic> discoverBeans) {
        if (!CollectionUtils.isEmpty(discoverBeans)) {
            this.banners = discoverBeans;
            banner.setImageLoader(new ImageLoaderInterface<SimpleDraweeView>() {
                @Override
                public void displayImage(Context context, Object o, SimpleDraweeView simpleDraweeView) {
                    // Each banner image gets its own Fresco full-fetch data source for the topic's
                    // cover URL, wrapped in RetainingDataSourceSupplier and used as the
                    // controller's supplier.
                    RetainingDataSourceSupplier supplier = new RetainingDataSourceSupplier();
                    supplier.setSupplier(Fresco.getImagePipeline().getDataSourceSupplier(ImageRequest.fromUri(UriUtil.parseUriOrNull(((Topic) o).getCoverUrl())), null, ImageRequest.RequestLevel.FULL_FETCH));
                    PipelineDraweeControllerBuilder newDraweeControllerBuilder = Fresco.newDraweeControllerBuilder();
                    newDraweeControllerBuilder.setDataSourceSupplier(supplier);
                    // Animated covers show a still frame instead of playing.
                    newDraweeControllerBuilder.setAutoPlayAnimations(false);
                    simpleDraweeView.setController(newDraweeControllerBuilder.build());
                }

                @Override
                public SimpleDraweeView createImageView(Context context) {
                    SimpleDraweeView simpleDraweeView = new SimpleDraweeView(context);
                    //高度为宽高比 7:12
                    int height = (int) (ScreenUtils.getScreenWidth(context) * 0.5833333F);
                    // Height follows the 7:12 ratio of the screen width: a 720-pixel-wide screen
                    // gives 720 × 0.5833333 ≈ 419.99998, truncated to 419.
                    ViewGroup.LayoutParams para = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                    simpleDraweeView.setLayoutParams(para);
                    return simpleDraweeView;
                }
            });
            banner.setImages(discoverBeans);
            banner.start();
            banner.setVisibility(View.VISIBLE);
        } else {
            banner.setVisibility(View.GONE);
        }
    }

    private void showTopics(List<Topic> datas) {
        // The first page always counts as page 0, so the next request asks for page 1.
        pageNum = 1;
        topics.clear();
        topics.addAll(datas);
        adapter.notifyDataSetChanged();
        loadMoreScrollView.loadComplete();
        // The footer and the scroll view are told there is no more data when the first page is
        // empty or shorter than the 30 requested. For example, 25 topics stop paging, while
        // exactly 30 leave load-more enabled.
        if (CollectionUtils.isEmpty(topics)) {
            adapter.showNoMoreData();
            loadMoreScrollView.setNoMoreData();
        } else if (topics.size() < 30) {
            adapter.showNoMoreData();
            loadMoreScrollView.setNoMoreData();
        }
    }

    /**
     * Left empty, so a failed next-page load leaves the footer and scroll view as they were.
     */
    @Override
    public void showLoadMoreError(StringPair error) {

    }

    @Override
    public void appendTopics(List<Topic> topics) {
        // pageNum advances before the data is merged; CommentListUtils.appendData adds the new
        // items to the shared list and updates the adapter and scroll view.
        pageNum++;
        CommentListUtils.appendData(loadMoreScrollView, adapter, this.topics, topics);
    }

    private void openTopic(Topic discoverBean) {
        String linksUrl = discoverBean.getLinksUrl();
        // A topic without a link opens in TopicDetailActivity with the whole Topic as an extra.
        // One with a link opens NoticeActivity with its title and URL.
        if (StringUtils.isEmpty(linksUrl)) {
            Intent intent = new Intent(getContext(), TopicDetailActivity.class);
            intent.putExtra("discoverBean", discoverBean);
            startActivity(intent);
        } else {//链接
            Intent adIntent = new Intent(getContext(), NoticeActivity.class);
            adIntent.putExtra("ad_title", discoverBean.getTitle());
            adIntent.putExtra("ad_url", linksUrl);
            startActivity(adIntent);
        }
    }
}
