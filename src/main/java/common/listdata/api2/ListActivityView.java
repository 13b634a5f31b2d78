package common.listdata.api2;

import android.app.Activity;

import common.base.adapter.BaseRecyclerAdapter;
import common.base.holder.BaseViewHolder;

/**
 * This is the Activity version of the list contract. Binding takes the whole Activity rather than
 * a single root view.
 */
public interface ListActivityView<Modeal,Holder extends BaseViewHolder,Adapter extends BaseRecyclerAdapter<Modeal,Holder>>
        extends ListDataView<Modeal,Holder,Adapter> {
    /**
     * Attaches the list to the views of the given Activity.
     * @param activity the Activity holding the list views
     */
    void attach(Activity activity);
}
