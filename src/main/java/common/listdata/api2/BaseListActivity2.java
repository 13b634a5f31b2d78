/*
 * Lets an activity show a paged list by pairing it with an ActivityListData helper held in a
 * field. The two forward calls to each other. List work such as setData, addData and clearData,
 * plus the view getters, goes from the activity to the helper. The helper calls back into the
 * activity for its settings, its onPreLoad, reloadData and onPageSelected hooks, view lookup and a
 * context. initData sets the helper up, and a page request from the helper ends in loadData, which
 * subclasses fill in.
 */
package common.listdata.api2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;

import common.base.BaseActivity;
import common.base.ViewLifecycle;
import common.base.MvpPresenter;
import common.base.MvpView;
import common.base.adapter.BaseRecyclerAdapter;
import common.base.holder.BaseViewHolder;
import common.listdata.refresh.ActivityListData;
import common.ui.PullLoadRecyclerView;
import common.ui.datacontent.SimpleGlobalFrameLayout2;

import java.util.List;

/**
 * Handle a list data display in an Activity. The list data is shown in the {@link PullLoadRecyclerView}
 * returned by {@link #getRecyclerView()}, and the {@link SwipeRefreshLayout} is returned by
 * {@link #getSwipeRefreshLayout()}. The list work is delegated to a {@link ListActivityView}.
 *
 * @param <Model> the class of the List Data.
 * @param <Adapter> the Adapter of the List Data.
 */
public abstract class BaseListActivity2<
                        Model, Holder extends BaseViewHolder, Adapter extends BaseRecyclerAdapter<Model,Holder>,
                        V extends MvpView,
                        P extends MvpPresenter<V>>
        extends BaseActivity<V,P> implements ViewLifecycle,ListActivityView{


    /**
     * Created as a field initializer, so the helper exists from construction on, before onCreate
     * runs. The field has the raw ListActivityView type, so its getAdapter returns an erased
     * adapter; that is why getAdapter below casts.
     */
    private ListActivityView delegate=new ActivityListData<Model,Holder,Adapter>(){

        @Override
        public void onPreLoad() {
            BaseListActivity2.this.onPreLoad();
        }

        @Override
        public void reloadData() {
            BaseListActivity2.this.reloadData();
        }

        @Override
        public void onPageSelected(int pageNumber) {
            // Pages the helper asks for reach this activity's onPageSelected, so a subclass can
            // override either that method or loadData.
            BaseListActivity2.this.onPageSelected(pageNumber);
        }

        @Override
        public Class<?> getModelClass() {
            return BaseListActivity2.this.getModelClass();
        }

        // Every setting the helper reads is taken from this activity's getters at the moment it
        // asks. A subclass override of getFirstPage, getPageSize or one of the is...Enabled flags
        // therefore changes what the helper does.
        @Override
        public int getFirstPage() {
            return BaseListActivity2.this.getFirstPage();
        }

        @Override
        public int getPageSize() {
            return BaseListActivity2.this.getPageSize();
        }

        @Override
        public boolean isRefreshEnabled() {
            return BaseListActivity2.this.isRefreshEnabled();
        }

        @Override
        public boolean isEmptyViewShown() {
            return BaseListActivity2.this.isEmptyViewShown();
        }

        @Override
        public boolean isLoadMoreEnabled() {
            return BaseListActivity2.this.isLoadMoreEnabled();
        }

        @Override
        public boolean isAutoLoad() {
            return BaseListActivity2.this.isAutoLoad();
        }

        @Override
        public <T> T findView(int id, Class<T> clazz) {
            return BaseListActivity2.this.findView(id, clazz);
        }

        @Override
        public Context getContext() {
            // The helper is given the application context, not this activity.
            return BaseListActivity2.this.getApplicationContext();
        }
    };

    @Override
    protected void onCreate(@Nullable  Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Initializes the list delegate and attaches it to this Activity.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        delegate.initViews();
        delegate.attach(this);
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
     * Maps to the same helper call as showLoadFailure, so an error and a load failure show the
     * same state.
     */
    @Override
    public void showError(){
        delegate.showLoadFailure();
    }
    /**
     * Runs the helper's setup once more; initData already calls delegate.initViews during
     * creation.
     */
    @Override
    public void initViews() {
        delegate.initViews();
    }

    /**
     * Calls initArguments with the saved state.
     */
    @Override
    public void restoreState(Bundle savedInstanceState) {
        initArguments(savedInstanceState);
    }

    /**
     * Empty hook whose only caller here is restoreState.
     */
    public void initArguments(Bundle savedInstanceState) {
    }

    /**
     * Runs once the list is bound, so initListener can use the adapter.
     */
    @Override
    public void afterCreate() {
        initListener();
    }

    /**
     * Empty hook; afterCreate is its only caller here.
     */
    public void initListener() {
    }

    @Override
    public void release() {
    }

    /**
     * Loads the page through loadData.
     */
    @Override
    public void onPageSelected(int pageNumber) {
        loadData(pageNumber);
    }

    /**
     * Empty by default. Every page request from the helper ends here through onPageSelected, so
     * nothing is fetched unless a subclass overrides it.
     */
    public void loadData(int page) {
    }

    /**
     * Ends in the helper's showLoadFailure, by way of showError.
     */
    public void showErrorState() {
        showError();
    }

    @Override
    public void attach(Activity activity) {
        delegate.attach(activity);
    }


    /**
     * Gives the activity's runtime class, not the Model type argument, which is erased at runtime.
     * The helper reads this value through its own getModelClass.
     */
    @Override
    public Class<?> getModelClass() {
        return getClass();
    }

    /**
     * Adapter is erased, so this cast is unchecked; a mismatched type would fail where the caller
     * uses the result.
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
     return  delegate.getFrameLayout();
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
     * Default the helper reads: ten items per page.
     */
    @Override
    public int getPageSize() {
        return 10;
    }


    /**
     * Page numbers start at 0 unless a subclass returns another value.
     */
    @Override
    public int getFirstPage() {
        return 0;
    }

    /**
     * Whether the pull-to-refresh feature is supported.
     *
     * @return Default value is false;
     */
    @Override
    public boolean isRefreshEnabled() {
        return false;
    }


    /**
     * Load-more stays off unless a subclass returns true.
     */
    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }

    /**
     * @return Default value is false
     */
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
