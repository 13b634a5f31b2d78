package common.utils;

import common.base.adapter.BaseRecyclerAdapter;
import common.ui.LoadMoreScrollView;

import java.util.List;

/**
 * Appends a loaded page to a list shown in a {@link LoadMoreScrollView}: a page shorter than the
 * adapter's page size (or empty) ends the loading with "no more data".
 */
public class CommentListUtils {

    /**
     * @param nextPage also moves the adapter to its next page
     */
    public static <T> void appendLoadMore(LoadMoreScrollView scrollView, BaseRecyclerAdapter adapter, List<T> current, List<T> fresh, boolean nextPage) {
        scrollView.finishLoadMore();
        int size = fresh == null ? 0 : fresh.size();
        if (size > 0) {
            current.addAll(fresh);
            if (nextPage) {
                adapter.nextPage();
            }
            adapter.notifyDataSetChanged();
        }
        if (size < adapter.getPageSize()) {
            adapter.showNoMoreData();
            scrollView.setNoMoreData();
        }
    }

    public static <T> void appendComments(LoadMoreScrollView scrollView, BaseRecyclerAdapter adapter, List<T> current, List<T> fresh) {
        appendLoadMore(scrollView, adapter, current, fresh, false);
    }

    public static <T> void appendData(LoadMoreScrollView scrollView, BaseRecyclerAdapter adapter, List<T> current, List<T> fresh) {
        appendLoadMore(scrollView, adapter, current, fresh, false);
    }
}
