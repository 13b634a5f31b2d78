/*
 * Fragment counterpart of the MVP base activity. onCreateView attaches the presenter through
 * FragmentLifecycleHelper, runs restoreState, inflates getLayoutId into rootView, paints its
 * background and calls initView; initData follows in onActivityCreated. Subclasses must supply
 * getPresenter, which PresenterHostImpl calls only while no presenter is cached. Its result is
 * stored with setPresenter and reused whenever the view is created again. View lookups and
 * state-layout calls go through an inner BaseViewDelegate whose id cache is tied to the current
 * rootView. onDestroy detaches the presenter and, unlike the activity base, does not call release.
 */
package common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.R;

import common.permission.SupportPermissionFragment;
import common.ui.Topbar;
import common.ui.datacontent.DataContentCallbacks.OnClickReloadListener;
import common.ui.datacontent.EmptyLayoutCallbacks.OnClickEmptyListener;
import common.ui.datacontent.GlobalFrameLayout;

public abstract class BaseFragment<V extends MvpView, P extends MvpPresenter<V>> extends SupportPermissionFragment implements LayoutProvider, ViewLifecycle, ViewDelegate, PresenterHost<V, P>, MvpView {
    protected View rootView;
    private P presenter;
    private FragmentLifecycle<V, P> lifecycleHelper;

    private ViewDelegate delegate = new BaseViewDelegate() {
        // The root that the cached entries were found in; it is compared by identity on each
        // lookup.
        private View cachedRoot;

        @Override
        public <T> T findView(int viewId, Class<T> clazz) {
            // When the view is recreated, for example when a fragment returning from the back
            // stack inflates a new rootView, the first lookup sees a different root and drops
            // every entry found in the old one.
            if (cachedRoot != rootView) {
                viewCache.clear();
                cachedRoot = rootView;
            }
            if (viewCache.containsKey(viewId)) {
                return (T) viewCache.get(viewId);
            }
            // Throws before onCreateView sets rootView. Cached entries, null results included,
            // stay until rootView is inflated again.
            View view = rootView.findViewById(viewId);
            viewCache.put(viewId, view);
            return (T) view;
        }

        @Override
        public Context getContext() {
            // Returns the host activity from hostActivity, so getBackgroundColor depends on it
            // during onCreateView.
            Activity activity = BaseFragment.this.hostActivity();
            return activity;
        }
    };

    public FragmentLifecycle<V, P> getLifecycleHelper() {
        if (lifecycleHelper == null) {
            lifecycleHelper = new FragmentLifecycleHelper<>(this);
        }
        return lifecycleHelper;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before inflation, so when attachView runs, rootView is still null on the first
        // creation and is the previous root on later ones.
        getLifecycleHelper().onCreateView();
        restoreState(savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        rootView = inflater.inflate(getLayoutId(), container, false);
        rootView.setBackgroundColor(getBackgroundColor());
        initView();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so initView has already worked on the inflated layout when
        // initData starts.
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
        getLifecycleHelper().onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        getLifecycleHelper().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        getLifecycleHelper().onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        getLifecycleHelper().onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getLifecycleHelper().onDestroy();
    }


    @Override
    public Topbar getTopbar() {
        return delegate.getTopbar();
    }

    @Override
    public void show(int... ids) {
        delegate.show(ids);
    }

    @Override
    public void hide(int... ids) {
        delegate.hide(ids);
    }

    @Override
    public <T> T findView(int viewId, Class<T> clazz) {
        return delegate.findView(viewId, clazz);
    }

    @Override
    public Context getContext() {
        // Overrides Fragment.getContext and returns the host activity through the delegate.
        return delegate.getContext();
    }

    @Override
    public GlobalFrameLayout showError(OnClickReloadListener listener) {
        return delegate.showError(listener);
    }

    @Override
    public GlobalFrameLayout initGlobalFrameLayoutWithListener(OnClickReloadListener listener, OnClickEmptyListener emptyListener) {
        return delegate.initGlobalFrameLayoutWithListener(listener, emptyListener);
    }

    @Override
    public GlobalFrameLayout initGlobalFrameLayoutWithEmptyView(OnClickReloadListener listener, View view) {
        return delegate.initGlobalFrameLayoutWithEmptyView(listener, view);
    }

    @Override
    public GlobalFrameLayout initGlobalFrameLayoutWithEmptyText(OnClickReloadListener listener, String emptyText) {
        return delegate.initGlobalFrameLayoutWithEmptyText(listener, emptyText);
    }

    @Override
    public void showLoading() {
        delegate.showLoading();
    }

    @Override
    public void showEmpty() {
        delegate.showEmpty();
    }

    @Override
    public void showError() {
        delegate.showError();
    }

    @Override
    public void showContent() {
        delegate.showContent();
    }

    @Override
    public void showNetworkError() {
        delegate.showNetworkError();
    }

    @Override
    public void setStatusBarColor(Activity activity, int colorResId) {
        delegate.setStatusBarColor(activity, colorResId);
    }

    public int getBackgroundColor() {
        return getContext().getResources().getColor(R.color.common_broundground);
    }

    @Override//总是按照这个流程来 ，先获取 cache 判空 ，再作处理
    public P getCachedPresenter() {
        return presenter;
    }

    @Override
    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    @Override
    public abstract P getPresenter();

    @Override
    public V getMvpView() {
        return (V) this;
    }

    @Override
    public V getRootView() {
        return (V) this;
    }
}
