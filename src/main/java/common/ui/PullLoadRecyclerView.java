package common.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import common.ui.listener.OnPullLoadListener;

/**
 * RecyclerView that reports pull-to-load once it is scrolled up to its end, while its footer
 * state is 0 (more to load). The adapter's footer row shows the state.
 */
public class PullLoadRecyclerView extends RecyclerView {
    private OnPullLoadListener pullLoadListener;
    /**
     * 0 = can load more, 1 = no more data after the first page, 2 = no more data after a later
     * page.
     */
    private int footerState;
    private boolean loading;

    public PullLoadRecyclerView(Context context) {
        super(context);
    }

    public PullLoadRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPullLoadListener(OnPullLoadListener listener) {
        pullLoadListener = listener;
    }

    /**
     * Ends the running load, so the next scroll to the end loads again.
     */
    public void finishLoadMore() {
        loading = false;
    }

    public void setFooterState(int state) {
        footerState = state;
        loading = false;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (dy > 0 && footerState == 0 && !loading && pullLoadListener != null && !canScrollVertically(1)) {
            loading = true;
            pullLoadListener.onPullLoad();
        }
    }
}
