/*
 * Runs a paged list with pull-to-refresh. initViews builds the adapter around an internal item
 * list, and setupViews wires the reload, empty-click, swipe-refresh and pull-load listeners.
 * setData, addData and showLoadFailure then update the list. currentPage is the shared state: a
 * swipe refresh resets it to the first page, updateList advances it after a load, and both
 * pull-load and failure retry request the page it holds. setData treats a result as a refresh only
 * when currentPage equals the first page.
 */
package common.listdata.refresh;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.common.R;
import com.evvarel.decorationlibrary.LinearDividerDecoration;

import common.base.BaseViewDelegate;
import common.base.adapter.BaseRecyclerAdapter;
import common.base.holder.BaseViewHolder;
import common.listdata.api2.ListDataView;
import common.ui.PullLoadRecyclerView;
import common.ui.WrapContentLinearLayoutManager;
import common.ui.datacontent.DataContentCallbacks;
import common.ui.datacontent.EmptyLayoutCallbacks;
import common.ui.datacontent.SimpleGlobalFrameLayout2;
import common.ui.listener.OnPullLoadListener;
import common.utils.CollectionUtils;
import common.utils.DensityUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

/**
 * 封装了业务流程的数据列表视图
 *
 * @param <Model>   adapter绑定的数据类型
 * @param <Holder>  列表项对应的viewholder的类型
 * @param <Adapter> recyclerView的Adapter类型
 */

public abstract class ListDataBase<Model, Holder extends BaseViewHolder, Adapter extends BaseRecyclerAdapter<Model, Holder>> extends BaseViewDelegate implements ListDataView<Model, Holder, Adapter> {

    protected SimpleGlobalFrameLayout2 globalFrameLayout;
    protected SwipeRefreshLayout refreshLayout;
    protected PullLoadRecyclerView pullLoadView;
    private List<Model> items;
    private Adapter adapter;
    /**
     * Both values are read once, while the object is being constructed, from getPageSize() and
     * getFirstPage().
     */
    private final int pageSize = getPageSize();
    private final int startPage = getFirstPage();//开始页码
    /**
     * Holds the page the next request should load. It is 0 until a refresh sets it to startPage,
     * and updateList moves it forward after a load.
     */
    private int currentPage = 0;//当前页码，即将发生的请求逻辑，由currentPage的值来判定

    /**
     * The class returned by getModelClass() must directly extend a parameterized list-data class
     * whose third type argument is a concrete adapter class. The first public constructor found is
     * called with the new items list, so it must take that single List. If that call throws, the
     * exception is printed and adapter stays null.
     */
    @Override
    public void initViews() {
        // 通过反射，用子类声明的第三个泛型参数（Adapter类型）的构造方法创建adapter
        Constructor[] constructors = ((Class) ((ParameterizedType) getModelClass().getGenericSuperclass()).getActualTypeArguments()[2]).getConstructors();
        try {
            items = new ArrayList<Model>();
            adapter = (Adapter) constructors[0].newInstance(items);
            adapter.setPageSize(pageSize);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置view
     */
    protected void setupViews() {
        // Must run after initViews, because the adapter attached here is created there, and after
        // the three view fields have been assigned.
        pullLoadView.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        pullLoadView.setAdapter(adapter);
        if (!isLoadMoreEnabled()) {
            addDivider();
        }
        globalFrameLayout.setOnClickReloadButton(new DataContentCallbacks.OnClickReloadListener() {
            @Override
            public void onClickReload(View v) {
                reloadData();
            }
        });

        globalFrameLayout.setOnClickEmptyLayoutListener(new EmptyLayoutCallbacks.OnClickEmptyListener() {
            @Override
            public void onClickEmpty(View v) {
                onPreLoad();
            }
        });

        refreshLayout.setColorSchemeResources(R.color.app_main_color);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting before reloadData makes the next setData see currentPage == startPage,
                // so it replaces the list instead of appending to it.
                currentPage = startPage;//刷新时，顺便修改currentPage。
                reloadData();
            }
        });

        pullLoadView.setPullLoadListener(new OnPullLoadListener() {
            @Override
            public void onPullLoad() {
                // updateList has already moved currentPage past the last loaded page, so this
                // requests the page after it.
                onPageSelected(currentPage); //实现滚动到底时自动加载更多
            }
        });
    }

    private void addDivider() {
        pullLoadView.addItemDecoration(new LinearDividerDecoration(DensityUtil.dp2px(getContext(), 12F),
                getContext().getResources().getDrawable(R.drawable.divider_list_grey_12dp)));
    }

    /**
     * 把一批数据添加到adapter中
     *
     * @param data 一批数据
     */
    @Override
    public void addData(List<Model> data) {
        setData(data, false);
    }

    /**
     * 把一批数据添加到adapter中或清空adapter并内插入这批数据
     *
     * @param data      一批数据
     * @param showCache 是否是显示缓存数据
     */
    @Override
    public void setData(List<Model> data, boolean showCache) {
        int dataSize = data != null ? data.size() : 0;
        refreshLayout.setRefreshing(false);
        // Example with startPage 1: after a swipe refresh currentPage is 1. An empty result then
        // shows the empty view, unless the adapter reports a header, in which case the list is
        // replaced by an empty one. A non-empty result replaces items outright, so the caller's
        // list becomes the one that later pages are appended to.
        if (currentPage == startPage) { //判断这次请求是否是刷新的数据的请求
            if (dataSize == 0) {
                if (getAdapter().isHasHeader()) {
                    items = data != null ? data : new ArrayList<Model>();
                    updateList(true, dataSize, showCache);
                } else {
                    showEmpty();
                }
            } else {
                items = data;
                updateList(true, dataSize, showCache);
            }
        } else {
            // Later pages are appended to the current items. Null data appends nothing, but the
            // footer is still updated and the load-more state still ends.
            if (data != null) {
                items.addAll(data);
            }
            updateList(false, dataSize, showCache);
            pullLoadView.finishLoadMore();
        }
    }

    /**
     * 加载数据失败时调用
     */
    @Override
    public void showLoadFailure() {
        refreshLayout.setRefreshing(false);
        // When the first page fails, the error view appears only if nothing is listed yet;
        // otherwise the old items stay visible.
        if (currentPage == startPage) { //判断这次请求是否是刷新的数据的请求
            if (CollectionUtils.isEmpty(items)) {
                showError();
            }
        } else {
            // A failed request does not advance currentPage, so retry asks for the same page
            // again. getViewHolder lets the adapter reach the row at a given adapter position.
            adapter.loadDataFail(new BaseRecyclerAdapter.RetryCallback() {
                @Override
                public void retry() {
                    onPageSelected(currentPage);
                }

                @Override
                public RecyclerView.ViewHolder getViewHolder(int index) {
                    return pullLoadView.findViewHolderForAdapterPosition(index);
                }
            });
        }
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public int getPageNumber() {
        // This is the page the next request should load, not the page that was loaded last.
        return currentPage;
    }

    @Override
    public void clearData() {
        // Only the page counter is reset; items and the adapter are left as they are.
        currentPage = getFirstPage();
    }

    @Override
    public List<Model> getItems() {
        return items;
    }

    @Override
    public SimpleGlobalFrameLayout2 getFrameLayout() {
        return globalFrameLayout;
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public PullLoadRecyclerView getRecyclerView() {
        return pullLoadView;
    }

    /**
     * 更新列表
     */
    private void showPage(boolean fromBeginning, int dataSize) {
        updateList(fromBeginning, dataSize, false);
    }

    /**
     * Gives items to the adapter and redraws the whole list before it moves the page counter and
     * sets the footer.
     */
    private void updateList(boolean fromBeginning, int dataSize, boolean showCache) {
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        // In refresh mode the page moves forward unless auto-load is on and the page is empty,
        // and the footer is left alone.
        if (isRefreshEnabled()) {//支持刷新模式
            if (!isAutoLoad() || dataSize > 0) {//不是自动加载模式
                currentPage++;//页码向后移动一位
            }
        } else {//不支持刷新时
            // Example with pageSize 10 in non-refresh mode: a first page of 10 items sets footer
            // 0, shows loading and moves currentPage on. A later page of 4 items sets footer 2 and
            // shows no-more-data, and currentPage stays where it is.
            if (dataSize < pageSize) {//没有更多数据时
                if (fromBeginning) {//根据是否是第一页，显示不同的提示
                    pullLoadView.setFooterState(1);
                } else {
                    pullLoadView.setFooterState(2);
                }
                getAdapter().showNoMoreData();
            } else {//能加载更多数据时
                currentPage++;//页码向后移动一位
                pullLoadView.setFooterState(0);
                getAdapter().showLoading();
            }
        }

        // Cached data goes to showNetworkError(). Non-cached pages call showContent().
        if (showCache) {//显示缓存数据时
            showNetworkError();
        } else {
            if (fromBeginning) {//根据是否是第一页，显示不同的界面
                showContent();
            } else {
                showContent();
            }
        }

    }

}
