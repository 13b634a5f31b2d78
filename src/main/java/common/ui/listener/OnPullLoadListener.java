package common.ui.listener;

/**
 * Told by {@link common.ui.PullLoadRecyclerView} when the list is scrolled to its end.
 */
public interface OnPullLoadListener {
    void onPullLoad();
}
