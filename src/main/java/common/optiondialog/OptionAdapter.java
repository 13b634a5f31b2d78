/*
 * A recycler adapter that inflates item_dialog_option rows into OptionHolder instances. When a row
 * is bound, it writes that Option's text into the holder's text view. The item list is passed
 * straight to the base adapter.
 */
package common.optiondialog;

import android.view.ViewGroup;

import com.common.R;

import common.base.adapter.BaseRecyclerAdapter;

import java.util.List;

public class OptionAdapter extends BaseRecyclerAdapter<Option, OptionHolder> {

    public OptionAdapter(List<Option> items) {
        super(items);
    }

    @Override
    public OptionHolder createHolder(ViewGroup parent, int viewType) {
        return new OptionHolder(getInflater().inflate(R.layout.item_dialog_option, parent, false));
    }

    @Override
    public void bindItem(OptionHolder holder, Option item, int position) {
        holder.textView.setText(item.getText());
    }

}
