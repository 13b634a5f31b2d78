package common.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import common.ui.Topbar;
import common.ui.datacontent.DataContentCallbacks.OnClickReloadListener;
import common.ui.datacontent.EmptyLayoutCallbacks.OnClickEmptyListener;
import common.ui.datacontent.GlobalFrameLayout;

/**
 * {@link Activity}/{@link android.support.v4.app.Fragment} 的辅助类，管理界面控件
 */
public interface ViewDelegate extends StatefulView {
    /**
     * In BaseViewDelegate this only binds the reload listener and returns the layout; the shown
     * state is unchanged.
     */
    GlobalFrameLayout showError(OnClickReloadListener reloadListener);

    /**
     * Each init method looks up R.id.globalFrameLayout and throws if the layout lacks it.
     */
    GlobalFrameLayout initGlobalFrameLayoutWithEmptyView(OnClickReloadListener reloadListener, View emptyView);

    GlobalFrameLayout initGlobalFrameLayoutWithListener(OnClickReloadListener reloadListener, OnClickEmptyListener emptyListener);

    GlobalFrameLayout initGlobalFrameLayoutWithEmptyText(OnClickReloadListener reloadListener, String text);

    /**
     * 寻找View
     *
     * @param viewId 界面控件ID
     * @return 注意Activity 跟Fragment 找到的同一ID的view有可能不同
     */
    <T> T findView(int viewId, Class<T> clazz);

    /**
     * Takes a color resource id. It acts only on API 19 and 20 where tinting is possible.
     */
    void setStatusBarColor(Activity activity, int colorResId);

    /**
     * 显示多个View
     *
     * @param viewIds view mapping to id
     */
    void show(int... viewIds);

    /**
     * 隐藏多个View
     *
     * @param viewIds view mapping to id
     */
    void hide(int... viewIds);

    /**
     * Activities return the application context; fragments return it, or null with no host
     * activity.
     */
    Context getContext();

    /**
     * Retrieve a Topbar specified by id ".R.id.topbar"
     *
     * @return a topbar if present or null otherwise
     */
    Topbar getTopbar();
}
