package common.base;

/**
 * 标志着层的顶级接口
 * {@link MvpView} 的presenter ，用来处理业务逻辑
 */
public interface MvpPresenter<V extends MvpView> {
    /**
     * Presenter 需要View 一般来说 view 一般都是activity / fragment
     *
     * @param v MvpView 的实例
     */
    void attachView(V v);

    /**
     * Presenter不需要 View 尤其onDestroy 的时候必须解除引用
     */
    void detachView();
}
