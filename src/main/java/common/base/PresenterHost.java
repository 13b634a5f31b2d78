package common.base;

/**
 * {@link MvpPresenter} 的宿主
 * 负责:
 * 持有view
 * 提供{@link MvpPresenter}
 */
public interface PresenterHost<V extends MvpView, P extends MvpPresenter<V>> {

    /**
     * PresenterHostImpl calls this after every presenter fetch, even with null.
     */
    void setPresenter(P presenter);

    /**
     * 获取{@link MvpPresenter}
     *
     * @return {@link MvpPresenter}
     */
    P getPresenter();

    /**
     * Returns the stored presenter without creating one.
     */
    P getCachedPresenter();

    /**
     * 当前能被转换成的泛型的对象 {@link PresenterHost} as the {@link MvpView}
     *
     * @return {@link MvpView}
     */
    V getMvpView();

    /**
     *
     * fragment是可以有rootView属性的
     * @return
     */
    V getRootView();
}
