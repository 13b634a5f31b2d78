/*
 * Holds the view between attachView and detachView; getView returns null before the first attach
 * and after detach, so callers check it.
 */
package common.base;

public abstract class BasePresenter<V extends MvpView> implements MvpPresenter<V> {

    private V view;

    @Override
    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    public V getView() {
        return view;
    }
}
