/*
 * Base activity for MVP screens that runs a fixed creation order, forwards each lifecycle callback
 * to a lazily built LifecycleHelper, and routes view lookups and state-layout calls through an
 * inner BaseViewDelegate. In onCreate, the helper resolves the presenter (cached field first, then
 * getPresenter) and attaches this activity as its view before any subclass hook runs. In onDestroy
 * it detaches the presenter, after release has run. The delegate keeps a map from view id to found
 * view, and every lookup, show, hide and state call shares it. Resume and pause also set the
 * app-wide foreground flag in AppStateMonitor.
 */
package common.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.common.R;
import com.jaeger.library.StatusBarUtil;

import common.permission.BasePermissionActivity;
import common.ui.Topbar;
import common.ui.datacontent.DataContentCallbacks.OnClickReloadListener;
import common.ui.datacontent.EmptyLayoutCallbacks.OnClickEmptyListener;
import common.ui.datacontent.GlobalFrameLayout;
import common.util.AppStateMonitor;

public abstract class BaseActivity<V extends MvpView, P extends MvpPresenter<V>> extends BasePermissionActivity implements ViewLifecycle, ViewDelegate, PresenterHost<V, P>, MvpView {
    private static final String TAG = "BaseActivity";

    private P presenter;
    /**
     * Caches every lookup by id, null results included, for the whole life of the activity.
     * Nothing clears the map, so for an id already looked up, a view put in place by a later
     * setContentView is not returned by findView.
     */
    private ViewDelegate delegate = new BaseViewDelegate() {
        @Override
        public <T> T findView(int viewId, Class<T> clazz) {
            if (viewCache.containsKey(viewId)) {
                return (T) viewCache.get(viewId);
            }
            View view = findViewById(viewId);
            viewCache.put(viewId, view);
            return (T) view;
        }

        @Override
        public Context getContext() {
            // Returns the application context rather than the activity, so getBackgroundColor and
            // any other caller of getContext resolve resources against the application.
            return BaseActivity.this.getApplicationContext();
        }
    };
    private Lifecycle<V, P> lifecycleHelper;

    /**
     * Built on first use, normally from onCreate; the helper keeps its own PresenterHostImpl that
     * wraps this activity.
     */
    public Lifecycle<V, P> getLifecycleHelper() {
        if (lifecycleHelper == null) {
            lifecycleHelper = new LifecycleHelper<>(this);
        }
        return lifecycleHelper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs first so the presenter is already attached when restoreState, initData and initView
        // use it.
        getLifecycleHelper().onCreate(savedInstanceState);
        restoreState(savedInstanceState);
        if (isDataBeforeView()) {
            initData(savedInstanceState);
        }
        initView();
        // Assumes initView has set a content view; with none, getChildAt(0) returns null and this
        // line throws.
        if (!isWindowBackgroundDisabled()) {
            ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0).setBackgroundColor(getBackgroundColor());
        }
        if (isStatusBarTinted()) {
            //设置SystemBarTin
            setupStatusBar();
        }
        if (isStatusBarEnabled()) {
            // Below Android M the status bar text style cannot be set, so the toast_bg color is
            // used there instead of white.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // 如果不支持设置状态栏字体样式,则设置状态栏颜色为黑色
                StatusBarUtil.setColor(this, getResources().getColor(R.color.toast_bg), 0);
            } else {
                StatusBarUtil.setColor(this, Color.WHITE, 0);
            }
            // Light mode is requested on both branches.
            StatusBarUtil.setLightMode(this);
        }
        // The Bundle variant runs before the no-argument initData, and both run after views and
        // status bar are set up (the Bundle one before the views where isDataBeforeView).
        if (!isDataBeforeView()) {
            initData(savedInstanceState);
        }
        // The no-argument initData always runs after initData(Bundle), and afterCreate is the last
        // step.
        initData();
        afterCreate();
    }

    /**
     * True where the screen's initData(Bundle) builds what its initView uses; it then runs before
     * initView instead of after it.
     */
    protected boolean isDataBeforeView() {
        return false;
    }

    /**
     * Not invoked by onCreate; restoreState is the hook this class calls with the saved Bundle.
     */
    public void onRestoreData(Bundle savedInstanceState) {
    }

    public void afterCreate() {
    }

    @Override
    public P getPresenter() {
        return presenter;
    }

    //总是按照这个流程来 ，先获取 cache 判空 ，再作处理
    @Override
    public P getCachedPresenter() {
        return presenter;
    }

    @Override
    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    public int getBackgroundColor() {
        // Called from onCreate unless isWindowBackgroundDisabled returns true; the color comes
        // from the application context's resources.
        return getContext().getResources().getColor(R.color.common_broundground);
    }

    @Override
    protected void onStart() {
        super.onStart();
        getLifecycleHelper().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        getLifecycleHelper().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getLifecycleHelper().onResume();
        // When two activities switch, Android pauses the old one before resuming the new one, so
        // the flag ends up true while either is shown.
        AppStateMonitor.getInstance().setForeground(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getLifecycleHelper().onPause();
        AppStateMonitor.getInstance().setForeground(false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        getLifecycleHelper().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // release runs before the helper detaches, so the presenter is still attached during
        // release.
        release();
        getLifecycleHelper().onDestroy();
    }

    protected void initData(Bundle savedInstanceState) {
    }

    /**
     * When true, onCreate sets the status bar color and light mode with StatusBarUtil, after
     * setupStatusBar has already run.
     */
    protected boolean isStatusBarEnabled() {
        return true;
    }

    /**
     * 是否跳过给内容根视图设置背景色
     *
     * @return
     */
    protected boolean isWindowBackgroundDisabled() {
        return false;
    }

    /**
     * 是否使用SystemBarTin设置statusbar
     *
     * @return
     */
    protected boolean isStatusBarTinted() {
        return true;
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
        return showError(listener);
    }

    public GlobalFrameLayout setReloadListener(OnClickReloadListener listener) {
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

    @Override
    public V getMvpView() {
        // Unchecked cast: the subclass must itself implement V, or the mismatch shows up only
        // where the presenter uses the view.
        return (V) this;
    }

    @Override
    public V getRootView() {
        // Also returns this, so PresenterHostImpl.getMvpView always gets a non-null view here and
        // never reaches its fallback or its exception.
        return (V) this;
    }

    protected void setupStatusBar() {
        // Makes the bar transparent, then tints it black through the delegate, which acts only on
        // devices from KitKat up to before Lollipop that support tinting.
        StatusBarUtil.setTransparentForImageView(this, (View) null);
        setStatusBarColor(this, R.color.black);
    }

    protected boolean isSwipeEnabled() {
        return true;
    }
}
