package common.ui;

/**
 * Item click of a {@link common.base.adapter.BaseRecyclerAdapter}: the bound holder, its item and
 * position.
 */
public interface OnItemClickListener<VH, T> {
    void onItemClick(VH holder, T item, int position);
}
