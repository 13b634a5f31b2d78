/*
 * Contract shared by the list screens and their list helpers. It covers the paging settings, data
 * operations, view accessors, and the onPreLoad, onPageSelected and reloadData hooks.
 * BaseListActivity2 and BaseListFragment2 both implement it. Each also holds an implementation of
 * it to which it forwards list work.
 */
package common.listdata.api2;

import android.support.v4.widget.SwipeRefreshLayout;

import common.base.ViewDelegate;
import common.base.adapter.BaseRecyclerAdapter;
import common.base.holder.BaseViewHolder;
import common.ui.PullLoadRecyclerView;
import common.ui.datacontent.SimpleGlobalFrameLayout2;

import java.util.List;

public interface ListDataView<Model,Holder extends BaseViewHolder,Adapter extends BaseRecyclerAdapter<Model,Holder>>
        extends ViewDelegate {


    Adapter getAdapter();
    int getPageNumber();
    void clearData();
    List<Model> getItems();
    SimpleGlobalFrameLayout2 getFrameLayout();
    SwipeRefreshLayout getSwipeRefreshLayout();
    PullLoadRecyclerView getRecyclerView();

    void onPreLoad();

    void onPageSelected(int pageNumber);

    /**
     * showCache marks the items as cached data, shown under the network error.
     */
    void setData(List<Model> list, boolean showCache);
    void addData(List<Model> list);
    void reloadData();

   int getPageSize();

    int getFirstPage();

    boolean isRefreshEnabled();

    boolean isLoadMoreEnabled();

    boolean isEmptyViewShown();

    boolean isAutoLoad();


    void showLoadFailure();



    /**
     * Both base list classes return their own runtime class here, not the Model type.
     */
    Class<?> getModelClass();

    void initViews();
}
