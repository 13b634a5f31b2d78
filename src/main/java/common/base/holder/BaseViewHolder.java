package common.base.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The holder type every {@link common.base.adapter.BaseRecyclerAdapter} binds.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
