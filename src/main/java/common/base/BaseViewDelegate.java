/*
 * Shared ViewDelegate implementation for the activity and fragment bases, which supply findView
 * and getContext. Every other method goes through findView, so all lookups share the viewCache
 * that the host's findView fills. The state-layout methods fetch the view with id
 * globalFrameLayout, store it in a field and forward the call to it. The init methods first attach
 * listeners, an empty view or empty text. Status bar tinting uses SystemBarTintManager and acts
 * only on a narrow range of Android versions.
 */
package common.base;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;

import com.common.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import common.ui.Topbar;
import common.ui.datacontent.DataContentCallbacks.OnClickReloadListener;
import common.ui.datacontent.EmptyLayoutCallbacks.OnClickEmptyListener;
import common.ui.datacontent.GlobalFrameLayout;
import common.utils.ScreenUtils2;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseViewDelegate implements ViewDelegate {

    /**
     * Filled and read by the hosts' findView, keyed by view id.
     */
    protected Map<Integer, View> viewCache = new HashMap<>();

    /**
     * Reassigned by every call below rather than reused, so it always points at the view the
     * latest lookup returned.
     */
    private GlobalFrameLayout globalFrameLayout;

    private SystemBarTintManager statusBarManager;

    @Override
    public final Topbar getTopbar() {
        // Returns null when the layout has no view with id topbar.
        return findView(R.id.topbar, Topbar.class);
    }

    @Override
    public void show(int... ids) {
        // A missing id makes findView return null and setVisibility throw; ids after it in the
        // array are left unchanged.
        for (int i = 0; i < ids.length; i++) {
            findView(ids[i], View.class).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hide(int... ids) {
        for (int i = 0; i < ids.length; i++) {
            findView(ids[i], View.class).setVisibility(View.GONE);
        }
    }

    @Override
    public GlobalFrameLayout showError(OnClickReloadListener listener) {
        return bindGlobalFrameLayout(listener);
    }

    @Override
    public GlobalFrameLayout initGlobalFrameLayoutWithListener(OnClickReloadListener reloadListener, OnClickEmptyListener emptyListener) {
        return bindGlobalFrameLayoutWithListener(reloadListener, emptyListener);
    }

    @Override
    public GlobalFrameLayout initGlobalFrameLayoutWithEmptyView(OnClickReloadListener listener, View emptyView) {
        bindGlobalFrameLayout(listener);
        globalFrameLayout.setEmptyView(emptyView);
        return globalFrameLayout;
    }

    @Override
    public GlobalFrameLayout initGlobalFrameLayoutWithEmptyText(OnClickReloadListener listener, String emptyText) {
        bindGlobalFrameLayout(listener);
        globalFrameLayout.setEmptyText(emptyText);
        return globalFrameLayout;
    }

    private GlobalFrameLayout bindGlobalFrameLayout(OnClickReloadListener listener) {
        // Throws NullPointerException when the layout has no globalFrameLayout.
        globalFrameLayout = findView(R.id.globalFrameLayout, GlobalFrameLayout.class);
        globalFrameLayout.setOnClickReloadButton(listener);
        return globalFrameLayout;
    }

    private GlobalFrameLayout bindGlobalFrameLayoutWithListener(OnClickReloadListener listener, OnClickEmptyListener emptyListener) {
        globalFrameLayout = findView(R.id.globalFrameLayout, GlobalFrameLayout.class);
        globalFrameLayout.setOnClickReloadButton(listener);
        globalFrameLayout.setOnClickEmptyLayoutListener(emptyListener);
        return globalFrameLayout;
    }

    @Override
    public void showError() {
        globalFrameLayout = findView(R.id.globalFrameLayout, GlobalFrameLayout.class);
        globalFrameLayout.showError();
    }

    @Override
    public void showLoading() {
        globalFrameLayout = findView(R.id.globalFrameLayout, GlobalFrameLayout.class);
        globalFrameLayout.showLoading();
    }

    @Override
    public void showEmpty() {
        globalFrameLayout = findView(R.id.globalFrameLayout, GlobalFrameLayout.class);
        globalFrameLayout.showEmpty();
    }

    @Override
    public void showContent() {
        globalFrameLayout = findView(R.id.globalFrameLayout, GlobalFrameLayout.class);
        globalFrameLayout.showContent();
    }

    @Override
    public void showNetworkError() {
        globalFrameLayout = findView(R.id.globalFrameLayout, GlobalFrameLayout.class);
        globalFrameLayout.showNetworkError();
    }

    @Override
    public void setStatusBarColor(Activity activity, int colorResId) {
        // Acts only from KitKat up to before Lollipop, and only when ScreenUtils2 reports that
        // tinting is possible. On API 21 or later the call does nothing.
        if (ScreenUtils2.canTintSystemBar(activity)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Created once per delegate for the first activity passed; later calls reuse it, even
            // with a different activity.
            if (statusBarManager == null) {
                statusBarManager = new SystemBarTintManager(activity);
            }
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            statusBarManager.setStatusBarTintEnabled(true);
            // colorResId must be a color resource id, resolved here through ContextCompat, not a
            // color value.
            statusBarManager.setStatusBarTintColor(ContextCompat.getColor(activity, colorResId));
        }
    }

}
