/*
 * Activity lifecycle callbacks that BaseActivity forwards to its helper after each matching super
 * call.
 */
package common.base;

import android.os.Bundle;

public interface Lifecycle<V extends MvpView, P extends MvpPresenter<V>> {

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
