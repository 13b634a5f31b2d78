package common.ui.datacontent;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The {@link GlobalFrameLayout} of the list screens; its content holds the swipeRefreshLayout
 * with the pullLoadRecyclerView.
 */
public class SimpleGlobalFrameLayout2 extends GlobalFrameLayout {

    public SimpleGlobalFrameLayout2(Context context) {
        super(context);
    }

    public SimpleGlobalFrameLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
