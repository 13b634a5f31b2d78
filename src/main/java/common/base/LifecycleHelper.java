/*
 * Connects an activity host's presenter to its lifecycle through PresenterHostImpl. onCreate
 * resolves the presenter, stores it back on the host and attaches it; onDestroy detaches it; the
 * other callbacks do nothing. The saved Bundle is not used.
 */
package common.base;

import android.os.Bundle;

public class LifecycleHelper<V extends MvpView, P extends MvpPresenter<V>> implements Lifecycle<V, P> {

    private PresenterHostImpl<V, P> presenterHost;

    public LifecycleHelper(PresenterHost<V, P> host) {
        presenterHost = new PresenterHostImpl<>(host);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 初始化 presenter，若没有缓存则由宿主提供
        presenterHost.getPresenter();
        // 初始化 view//若没有rootview则类型转换
        presenterHost.getMvpView();
        // 关联 presenter 与 view
        presenterHost.attachPresenter();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        // 解除 presenter 与 view
        presenterHost.detachPresenter();
    }
}
