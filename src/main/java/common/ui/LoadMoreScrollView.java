package common.ui;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Scroll view that asks for more once scrolled to its bottom, and reports a pull down made while
 * it is at its top.
 */
public class LoadMoreScrollView extends NestedScrollView {
    private OnLoadMoreListener loadMoreListener;
    private OnLPullListener pullListener;
    private OnScrollChangedListener scrollChangedListener;
    private boolean loading;
    private boolean noMoreData;
    private float downY;

    public LoadMoreScrollView(Context context) {
        super(context);
    }

    public LoadMoreScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setOnLPullListener(OnLPullListener listener) {
        pullListener = listener;
    }

    public void setOnScrollChanged(OnScrollChangedListener listener) {
        scrollChangedListener = listener;
    }

    /**
     * Ends the running load, so reaching the bottom loads again.
     */
    public void finishLoadMore() {
        loading = false;
    }

    public void loadComplete() {
        finishLoadMore();
    }

    /**
     * Stops asking for more until {@link #resetLoadMore()}.
     */
    public void setNoMoreData() {
        noMoreData = true;
        loading = false;
    }

    public void resetLoadMore() {
        noMoreData = false;
        loading = false;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangedListener != null) {
            scrollChangedListener.onScrollChanged(l, t, oldl, oldt);
        }
        if (t > oldt && !loading && !noMoreData && loadMoreListener != null && !canScrollVertically(1)) {
            loading = true;
            loadMoreListener.onLoadMore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && pullListener != null && getScrollY() == 0
                && ev.getY() - downY > getHeight() / 6f) {
            // A downward drag of a sixth of the view's height, ending at the top.
            pullListener.onPull();
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnLPullListener {
        void onPull();
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
