package common.ui.datacontent;

import android.view.View;

/**
 * Callbacks of the empty state of {@link GlobalFrameLayout}.
 */
public interface EmptyLayoutCallbacks {

    interface OnClickEmptyListener {
        void onClickEmpty(View v);
    }
}
