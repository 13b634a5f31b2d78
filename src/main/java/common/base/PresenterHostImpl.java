package common.base;

/**
 * 对外封装了{@link PresenterHost} 的实现
 * 1，更新 init 的presenter 到 {@link  PresenterHost #getCachedPresenter() } ，
 * 否则会多次调用
 * {@link PresenterHostImpl#getPresenter()}新建presenter
 * 2，没有rootview直接转化view
 * 3，attach  与  detach
 * <p>
 * 负责 完成 了
 * {@link MvpPresenter#attachView(MvpView)} 操作
 * {@link MvpPresenter#detachView()} 操作
 * <p>
 * 把对应的attach 与detach "打包"给 {@link LifecycleHelper}
 * 就可以使用attach 与 detach了
 */
public class PresenterHostImpl<V extends MvpView, P extends MvpPresenter<V>> implements PresenterHost<V, P> {

    private PresenterHost<V, P> presenterHost;

    public PresenterHostImpl(PresenterHost<V, P> host) {
        presenterHost = host;
    }

    /**
     * 获取{@link MvpPresenter} 如果缓存的{@link MvpPresenter}不存在 会调用
     * {@link PresenterHost#getPresenter()}由宿主提供，并缓存到宿主
     *
     * @return {@link MvpPresenter}
     */
    @Override
    public P getPresenter() {
        // A cached presenter wins, and the host's getPresenter is asked only when the cache is
        // null. The result is written back even when null, so a null factory result is requested
        // again on the next call.
        P presenter = presenterHost.getCachedPresenter();
        if (presenter == null) {
            presenter = presenterHost.getPresenter();
        }
        presenterHost.setPresenter(presenter);
        return presenter;
    }

    @Override
    public P getCachedPresenter() {
        return presenterHost.getCachedPresenter();
    }

    @Override
    public void setPresenter(P presenter) {
        presenterHost.setPresenter(presenter);
    }

    /**
     * 获取{@link MvpView} 如果rootView不存在 会转换类型
     *
     * @return {@link MvpView}
     * @throws NullPointerException 两者都为空时
     */
    @Override
    public V getMvpView() {
        // The shown base classes return the host itself from both methods, so the fallback and the
        // throw matter only for other hosts.
        V view = presenterHost.getRootView();
        if (view == null) {
            view = presenterHost.getMvpView();
        }
        if (view == null) {
            throw new NullPointerException("view不能为空!");
        }
        return view;
    }

    @Override
    public V getRootView() {
        return presenterHost.getRootView();
    }

    /**
     * Attach "依赖"{@link MvpPresenter} 的{@link MvpView}
     */
    public void attachPresenter() {
        P presenter = getCachedPresenter();
        if (presenter != null) {
            // This attaches getRootView, not the checked getMvpView result, so a host with a null
            // root view attaches null.
            presenter.attachView(getRootView());
        }
    }

    /**
     * Detach "依赖"{@link MvpPresenter} 的{@link MvpView}
     */
    public void detachPresenter() {
        // This is a no-op without a presenter. After detach the presenter stays cached on the
        // host.
        P presenter = getCachedPresenter();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
