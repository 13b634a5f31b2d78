/*
 * Lays out adapter positions as an optional header at 0, then the item list, then an optional
 * footer at the last position, and maps a position to an item index by subtracting the header
 * count. Data rows get whatever view type getDataItemType returns. The footer is built in code and
 * redrawn from footerState whenever a show or fail method changes it, either in place through a
 * holder on screen or through notifyItemChanged. page and pageSize are only stored for callers.
 */
package common.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import common.base.holder.BaseViewHolder;
import common.ui.OnItemClickListener;

import java.util.List;

/**
 * Adapter over a list of items, with an optional header row and an optional footer row that shows
 * the load-more state (loading, no more data, failed with retry, hidden).
 * <p>
 * Subclasses create their holders under one of the names onCreateItemHolder, createHolder
 * and bind under one of bindItem, bindViewHolder,
 * bindHolder; each name passes on to the next. The position given is the adapter position.
 */
public abstract class BaseRecyclerAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Reserved codes for the extra rows; getDataItemType has to return other values, or a data row
     * would be given a header or footer holder.
     */
    private static final int TYPE_HEADER = 100000;
    private static final int TYPE_FOOTER = 100001;
    private static final int LOADING = 0;
    private static final int NO_MORE = 1;
    private static final int FAIL = 2;
    private static final int HIDDEN = 3;

    private List<T> items;
    private Context context;
    /**
     * Kept for callers that page their requests; nothing in this class reads pageSize or page.
     */
    private int pageSize = 10;
    private int page;
    private boolean hasHeader;
    private boolean hasFooter;
    private boolean noMoreDataHidden;
    private int footerState = LOADING;
    private RetryCallback retryCallback;
    private RecyclerViewProvider recyclerViewProvider;
    private OnItemClickListener<VH, T> itemClickListener;

    public BaseRecyclerAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // getContext and getInflater read this field; onCreateViewHolder also sets it from the
        // parent.
        context = recyclerView.getContext();
    }

    public Context getContext() {
        return context;
    }

    public LayoutInflater getInflater() {
        return LayoutInflater.from(context);
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPage() {
        return page;
    }

    public void nextPage() {
        page++;
    }

    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    public boolean isHasHeader() {
        return hasHeader;
    }

    public void setHasFooter(boolean hasFooter) {
        this.hasFooter = hasFooter;
    }

    public void setShowFooter(boolean showFooter) {
        setHasFooter(showFooter);
    }

    public void setLoadMoreEnable(boolean enable) {
        setHasFooter(enable);
    }

    /**
     * With true, the no-more-data state hides the footer instead of saying so.
     */
    public void setNoMoreDataHidden(boolean hidden) {
        noMoreDataHidden = hidden;
    }

    public void showLoading() {
        updateFooter(LOADING, findFooterHolder());
    }

    public void showNoMoreData() {
        updateFooter(NO_MORE, findFooterHolder());
    }

    public void hideLoadMore() {
        updateFooter(HIDDEN, findFooterHolder());
    }

    /**
     * Shows the failure in the footer; a click on it shows loading again and calls retry.
     */
    public void loadDataFail(RetryCallback callback) {
        retryCallback = callback;
        // The footer is the last adapter position. If the callback finds no holder there, as its
        // defaults do, updateFooter falls back to notifyItemChanged.
        updateFooter(FAIL, callback.getViewHolder(getItemCount() - 1));
    }

    /**
     * Lets the footer be updated in place, without a change animation.
     */
    public void setRecyclerViewProvider(RecyclerViewProvider provider) {
        recyclerViewProvider = provider;
    }

    public void setiCommonOnItemClickListener(OnItemClickListener<VH, T> listener) {
        itemClickListener = listener;
    }

    protected void dispatchItemClick(VH holder, T item, int position) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(holder, item, position);
        }
    }

    /**
     * True for the last data row, leaving out the footer. Example: header on with 5 items gives
     * position 5.
     */
    public boolean isLastItem(int position) {
        return position == headerCount() + items.size() - 1;
    }

    @Override
    public int getItemCount() {
        // Example: header on, 10 items and footer on give 12 positions: header 0, items 1 to 10,
        // footer 11.
        return headerCount() + items.size() + (hasFooter ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (hasHeader && position == 0) {
            return TYPE_HEADER;
        }
        if (hasFooter && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        // Data rows pass their item index; for example, position 3 with a header asks for index 2.
        return getDataItemType(position - headerCount());
    }

    /**
     * The view type of the item at this index of the item list.
     */
    protected int getDataItemType(int index) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Taken from the parent before any holder is made, so the footer and the subclass
        // inflaters use the list's own context.
        context = parent.getContext();
        if (viewType == TYPE_HEADER) {
            return inflateHeadHolder(parent);
        }
        if (viewType == TYPE_FOOTER) {
            return new FooterHolder(context);
        }
        return onCreateItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterHolder) {
            bindFooter((FooterHolder) holder);
        } else if (hasHeader && position == 0) {
            bindHeader((VH) holder);
        } else {
            // The item is read at position minus the header count, but bindItem receives the
            // unshifted adapter position.
            bindItem((VH) holder, items.get(position - headerCount()), position);
        }
    }

    /**
     * Default chain: onCreateItemHolder calls createHolder, which returns null, so a subclass has
     * to override one of the two for data rows.
     */
    public VH onCreateItemHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public VH createHolder(ViewGroup parent, int viewType) {
        return null;
    }

    public VH inflateHeadHolder(ViewGroup parent) {
        return null;
    }

    /**
     * Bind chain: bindItem, then bindViewHolder, then bindHolder, which does nothing; an override
     * ends the chain there unless it calls super.
     */
    public void bindItem(VH holder, T item, int position) {
        bindViewHolder(holder, item, position);
    }

    public void bindViewHolder(VH holder, T item, int position) {
        bindHolder(holder, item, position);
    }

    public void bindHolder(VH holder, T item, int position) {
    }

    public void bindHeader(VH holder) {
    }

    private int headerCount() {
        return hasHeader ? 1 : 0;
    }

    private RecyclerView.ViewHolder findFooterHolder() {
        // Without a provider there is no lookup, so every footer change goes through
        // notifyItemChanged.
        return recyclerViewProvider == null ? null
                : recyclerViewProvider.getRecyclerView().findViewHolderForAdapterPosition(getItemCount() - 1);
    }

    private void updateFooter(int state, RecyclerView.ViewHolder holder) {
        footerState = state;
        // A footer holder on screen is rebound in place, with no change animation; otherwise the
        // last row is notified only if a footer exists, so without one only footerState changes.
        if (holder instanceof FooterHolder) {
            bindFooter((FooterHolder) holder);
        } else if (hasFooter) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    private void bindFooter(final FooterHolder holder) {
        // && binds tighter than ||, so hidden means HIDDEN, or NO_MORE while noMoreDataHidden is
        // set.
        boolean hidden = footerState == HIDDEN || footerState == NO_MORE && noMoreDataHidden;
        // Example: FAIL shows the retry text with no spinner; NO_MORE with noMoreDataHidden shows
        // neither view; HIDDEN hides the text but the row itself stays.
        holder.progress.setVisibility(footerState == LOADING ? View.VISIBLE : View.GONE);
        holder.text.setVisibility(hidden ? View.GONE : View.VISIBLE);
        holder.text.setText(footerState == LOADING ? "正在加载..." : footerState == FAIL ? "加载失败，点击重试" : "没有更多了");
        // Only the failure state is clickable; every other state clears the listener, so a reused
        // footer cannot start a retry.
        holder.itemView.setOnClickListener(footerState != FAIL ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The footer switches to loading before retry runs, so a retry that fails at once
                // can set FAIL again afterwards.
                updateFooter(LOADING, holder);
                retryCallback.retry();
            }
        });
    }

    private static class FooterHolder extends RecyclerView.ViewHolder {
        final ProgressBar progress;
        final TextView text;

        FooterHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout layout = (LinearLayout) itemView;
            layout.setGravity(Gravity.CENTER);
            layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            text = new TextView(context);
            // 12 dp in pixels; a density of 2.0 gives 24 px on each side.
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            text.setPadding(padding, padding, padding, padding);
            layout.addView(progress);
            layout.addView(text);
        }
    }

    /**
     * Given to {@link #loadDataFail}: retry loads the failed page again; the holder lookup, under
     * either name, finds the footer row.
     */
    public interface RetryCallback {
        void retry();

        /**
         * Each lookup defaults into the other: getViewHolder calls findViewHolder, which returns
         * null, so overriding either one is enough.
         */
        default RecyclerView.ViewHolder getViewHolder(int position) {
            return findViewHolder(position);
        }

        default RecyclerView.ViewHolder findViewHolder(int position) {
            return null;
        }
    }

    public interface RecyclerViewProvider {
        RecyclerView getRecyclerView();
    }
}
