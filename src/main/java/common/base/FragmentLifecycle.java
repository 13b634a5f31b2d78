package common.base;

/**
 * Fragment counterpart of {@link Lifecycle}; the fragment bases forward each call after their
 * super call.
 */
public interface FragmentLifecycle<V extends MvpView, P extends MvpPresenter<V>> {

    void onCreateView();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
