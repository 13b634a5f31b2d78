/*
 * A view holder for one option row; it keeps the tv_option text view that OptionAdapter fills when
 * binding.
 */
package common.optiondialog;

import android.view.View;
import android.widget.TextView;

import com.common.R;

import common.base.holder.BaseViewHolder;

public class OptionHolder extends BaseViewHolder {

    TextView textView;

    public OptionHolder(View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.tv_option);
    }

}
