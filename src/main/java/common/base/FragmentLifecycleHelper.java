/*
 * Connects a fragment host's presenter to its lifecycle through PresenterHostImpl. onCreateView
 * resolves, caches and attaches the presenter, onDestroy detaches it, and the other callbacks do
 * nothing.
 */
package common.base;

public class FragmentLifecycleHelper<V extends MvpView, P extends MvpPresenter<V>> implements FragmentLifecycle<V, P> {

    private PresenterHostImpl<V, P> presenterHost;

    public FragmentLifecycleHelper(PresenterHost<V, P> host) {
        presenterHost = new PresenterHostImpl<>(host);
    }

    @Override
    public void onCreateView() {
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
