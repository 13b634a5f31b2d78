/*
 * Gives a fragment paged-list behaviour through a ViewListData helper held in a field, with calls
 * forwarded both ways. List operations and view getters go from the fragment to the helper. The
 * helper asks the fragment for its settings, its reloadData, onPageSelected and onPreLoad hooks,
 * view lookups and a context. The helper is set up in onCreate and bound to the fragment's root
 * view in onActivityCreated. showListData, onLoadFailed and prepareRefresh are extra names that
 * end in the same helper calls.
 */
package common.listdata.api2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;

import common.base.LegacyBaseFragment;
import common.base.ViewLifecycle;
import common.base.MvpPresenter;
import common.base.MvpView;
import common.base.adapter.BaseRecyclerAdapter;
import common.base.holder.BaseViewHolder;
import common.listdata.refresh.ViewListData;
import common.ui.PullLoadRecyclerView;
import common.ui.datacontent.SimpleGlobalFrameLayout2;

import java.util.List;

/**
 * Handle a list data display in a Fragment. The list data is shown in the {@link PullLoadRecyclerView}
 * returned by {@link #getRecyclerView()}, and the {@link SwipeRefreshLayout} is returned by
 * {@link #getSwipeRefreshLayout()}. The list work is delegated to a {@link ListFragmentView}.
 *
 * @param <Model> the Model of the list data.
 * @param <Adapter> the adapter of the list data.
 */
public abstract class BaseListFragment2<
                                        Model, Holder extends BaseViewHolder, Adapter extends BaseRecyclerAdapter<Model,Holder>,
                                        V extends MvpView,
                                        P extends MvpPresenter<V>>
        extends LegacyBaseFragment<V,P> implements ViewLifecycle,ListDataView {

    /**
     * Declared as ListFragmentView so that onActivityCreated can call attachView, which the
     * fragment's own ListDataView type does not offer.
     */
    private ListFragmentView delegate=new ViewListData<Model,Holder,Adapter>() {
        @Override
        public void reloadData() {
            BaseListFragment2.this.reloadData();
        }


        @Override
        public void onPageSelected(int pageNumber) {
            BaseListFragment2.this.onPageSelected(pageNumber);
        }

        @Override
        public void onPreLoad() {
            BaseListFragment2.this.onPreLoad();
        }

        @Override
        public Class<?> getModelClass() {
            return BaseListFragment2.this.getModelClass();
        }

        @Override
        public int getFirstPage() {
            return BaseListFragment2.this.getFirstPage();
        }

        @Override
        public int getPageSize() {
            return BaseListFragment2.this.getPageSize();
        }

        @Override
        public boolean isRefreshEnabled() {
            return BaseListFragment2.this.isRefreshEnabled();
        }

        @Override
        public boolean isEmptyViewShown() {
            return BaseListFragment2.this.isEmptyViewShown();
        }

        @Override
        public boolean isLoadMoreEnabled() {
            return BaseListFragment2.this.isLoadMoreEnabled();
        }

        @Override
        public boolean isAutoLoad() {
            return BaseListFragment2.this.isAutoLoad();
        }

        @Override
        public <T> T findView(int id, Class<T> clazz) {
            return BaseListFragment2.this.findView(id, clazz);
        }

        @Override
        public Context getContext() {
            // Returns the host activity's application context. When hostActivity() gives null, the
            // helper receives null, so helper code reading the context has to check for it.
            Activity activity=BaseListFragment2.this.hostActivity();
            if(activity!=null)return activity.getApplicationContext();
            return null;
        }
    };

    /**
     * {@inheritDoc}
     */
    @Override
    public void onCreate(@Nullable  Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the helper up right after the fragment is created, which in the Android lifecycle
        // comes before the fragment's views exist; binding to views waits for onActivityCreated.
        delegate.initViews();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The helper is bound to rootView before the superclass's onActivityCreated runs, so the
        // binding is already in place during that call.
        delegate.attachView(rootView);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void addData(List list){
        delegate.addData(list);
    }
    @Override
    public void setData(List list, boolean showCache){
        delegate.setData(list,showCache);
    }
    @Override
    public void showLoadFailure() {
        delegate.showLoadFailure();
    }
    /**
     * Same helper call as showLoadFailure, so both show the same failure state.
     */
    @Override
    public void showError(){
        delegate.showLoadFailure();
    }

    /**
     * Re-runs the helper setup that onCreate already performed.
     */
    @Override
    public void initViews() {
        delegate.initViews();
    }

    /**
     * Other names the list screens use: showListData for {@link #setData}, onLoadFailed for
     * {@link #showLoadFailure()}, prepareRefresh for {@link #clearData()}.
     */
    public void showListData(List list, boolean showCache) {
        setData(list, showCache);
    }

    public void onLoadFailed() {
        showLoadFailure();
    }

    public void prepareRefresh() {
        clearData();
    }

    /**
     * Nothing left to do: the recycler view got its layout manager and adapter when the list was
     * bound in onActivityCreated, before initData.
     */
    public void setupRecyclerView() {
    }

    // getters
    @Override
    public Class<?> getModelClass() {
        // Runtime class of the fragment, not the Model type; the helper's getModelClass forwards
        // here.
        return getClass();
    }

    /**
     * Adapter is erased, so this cast is unchecked; a mismatched type would fail at the caller's
     * use of the result.
     */
    @Override
    public Adapter getAdapter() {
        return (Adapter) delegate.getAdapter();
    }

    @Override
    public int getPageNumber() {
        return delegate.getPageNumber();
    }

    @Override
    public void clearData() {
         delegate.clearData();
    }

    @Override
    public List<Model> getItems() {
        return delegate.getItems();
    }

    @Override
    public SimpleGlobalFrameLayout2 getFrameLayout() {
        return delegate.getFrameLayout();
    }

    @Override
    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return delegate.getSwipeRefreshLayout();
    }

    @Override
    public PullLoadRecyclerView getRecyclerView() {
        return delegate.getRecyclerView();
    }

    // request default value region
    @Override
    public void onPreLoad() {
    }

    /**
     * Default page size read by the helper: ten items.
     */
    @Override
    public int getPageSize() {
        return 10;
    }

    /**
     * Page numbers start at 0 unless overridden.
     */
    @Override
    public int getFirstPage() {
        return 0;
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    /**
     * Load-more stays off unless a subclass returns true.
     */
    @Override
    public boolean isLoadMoreEnabled() { return false;
    }

    @Override
    public boolean isEmptyViewShown() {
        return false;
    }

    /**
     * Auto-load stays off unless a subclass returns true.
     */
    @Override
    public boolean isAutoLoad() {
        return false;
    }
}
