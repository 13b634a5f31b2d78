/*
 * MVP fragment base with the same flow as BaseFragment. onCreateView attaches the presenter
 * through FragmentLifecycleHelper before inflating getLayoutId into rootView and calling initView.
 * initData runs in onActivityCreated, and onDestroy detaches the presenter without calling
 * release. The class adds several alias methods for the reload listener, the presenter and the
 * host activity. View lookups go through an inner BaseViewDelegate whose cache is dropped whenever
 * rootView changes. getPresenter stays abstract and is consulted only while no presenter is
 * cached.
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

public abstract class LegacyBaseFragment<V extends MvpView, P extends MvpPresenter<V>> extends SupportPermissionFragment implements LayoutProvider, ViewLifecycle, ViewDelegate, PresenterHost<V, P>, MvpView {
    private P presenter;
    private FragmentLifecycle<V, P> lifecycleHelper;
    protected View rootView;
    private ViewDelegate delegate = new BaseViewDelegate() {
        // The root that the cache entries belong to. When its identity changes, for example after
        // a new inflation once the view was destroyed, the next lookup clears the map.
        private View cachedRoot;

        @Override
        public <T> T findView(int viewId, Class<T> clazz) {
            if (cachedRoot != rootView) {
                viewCache.clear();
                cachedRoot = rootView;
            }
            if (viewCache.containsKey(viewId)) {
                return (T) viewCache.get(viewId);
            }
            // Throws before onCreateView sets rootView. Null results are cached as well, and
            // entries are kept until rootView changes.
            View view = rootView.findViewById(viewId);
            viewCache.put(viewId, view);
            return (T) view;
        }

        @Override
        public Context getContext() {
            // LegacyBaseFragment.super bypasses any hostActivity override declared in subclasses
            // of this class, unlike getHostActivity below, which calls it virtually.
            Activity activity = LegacyBaseFragment.super.hostActivity();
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
        // The presenter is attached before rootView is set, so attachView runs with no layout, or
        // with the previous one on recreation.
        getLifecycleHelper().onCreateView();
        restoreState(savedInstanceState);
        // Inflated without attaching; the fragment manager adds the view to the container.
        rootView = inflater.inflate(getLayoutId(), container, false);
        // The color is resolved through getContext, which here is the host activity.
        rootView.setBackgroundColor(getBackgroundColor());
        initView();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData runs after initView because onActivityCreated follows onCreateView.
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
        return delegate.getContext();
    }

    @Override
    public GlobalFrameLayout showError(OnClickReloadListener listener) {
        return delegate.showError(listener);
    }

    /**
     * Other names of {@link #showError(OnClickReloadListener)}.
     */
    public GlobalFrameLayout setOnClickReloadListener(OnClickReloadListener listener) {
        // These aliases, like showError(listener), only bind the reload listener to
        // globalFrameLayout; they do not show the error state.
        return showError(listener);
    }

    public GlobalFrameLayout setReloadListener(OnClickReloadListener listener) {
        return showError(listener);
    }

    public GlobalFrameLayout initStatusLayout(OnClickReloadListener listener) {
        return showError(listener);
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

    /**
     * Both methods return the stored field, not getPresenter, so they are null until onCreateView
     * has resolved and cached the presenter.
     */
    public P getMvpPresenter() {
        return presenter;
    }

    public P getPresenterInstance() {
        return presenter;
    }

    public Activity getMvpHostActivity() {
        // Calls hostActivity virtually, unlike the delegate's getContext.
        return hostActivity();
    }

    public Activity getHostActivity() {
        return hostActivity();
    }

    @Override
    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    @Override
    public abstract P getPresenter();

    @Override
    public V getMvpView() {
        // Unchecked cast: the subclass must itself implement V.
        return (V) this;
    }

    @Override
    public V getRootView() {
        return (V) this;
    }
}
