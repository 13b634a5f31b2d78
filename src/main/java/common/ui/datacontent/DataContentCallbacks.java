package common.ui.datacontent;

import android.view.View;

/**
 * Callbacks of the data-content layouts ({@link GlobalFrameLayout}).
 */
public interface DataContentCallbacks {

    /**
     * Told when the reload button of the error state is clicked. Screens override one of the three
     * names; the layout calls onClickReload, which passes on to the others.
     */
    interface OnClickReloadListener {
        default void onClickReload(View v) {
            onReload(v);
        }

        default void onReload(View v) {
            onReloadClick(v);
        }

        default void onReloadClick(View v) {
        }
    }
}
