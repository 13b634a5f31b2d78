/*
 * RecyclerView adapter for income records. createHolder inflates one row layout per item, and
 * bindViewHolder writes a record's title, signed amount, review status with its colour, update
 * time and divider state into that row's bound views.
 */
package com.melvabex.pidou.module.income_detail.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.melvabex.pidou.R;
import com.melvabex.pidou.api.response.MyIncomeResponse;
import com.melvabex.pidou.base.BaseViewHolder;

import common.base.adapter.BaseRecyclerAdapter;
import common.utils.DateUtils;
import common.utils.StringUtils;

import java.util.List;

/**
 * 收益明细Adapter
 */

public class MyIncomeAdapter extends BaseRecyclerAdapter<MyIncomeResponse, MyIncomeAdapter.MyIncomeViewHolder> {

    public MyIncomeAdapter(List dataSource) {
        super(dataSource);
    }


    @Override
    public MyIncomeViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = getInflater().inflate(R.layout.item_my_income, parent, false);
        MyIncomeViewHolder holder = new MyIncomeViewHolder(view,false);
        return holder;
    }

    @Override
    public void bindViewHolder(MyIncomeViewHolder holder, MyIncomeResponse model, int position) {
        holder.tvDescription.setText(model.getTitle());
        // Only the cash branch assigns this; the coin branch keeps its own int.
        double finalMoney = 0;
        //金额类型，0：金币。1：人民币
        if (model.getAmountType() == 0) {
            int _finalMoney = model.getCoinAmount();
            // Zero and positive amounts get an explicit plus sign: 50 shows as +50金币, while -20
            // keeps its own minus as -20金币.
            holder.tvGlod.setText((_finalMoney >= 0 ? "+" + _finalMoney : _finalMoney) + "金币");
        } else {
            // The cash amount is formatted to two places as text by StringUtils and parsed back,
            // so the label uses Double's text form: a parsed 3.50 prints as 3.5, giving +3.5元.
            finalMoney = Double.parseDouble(StringUtils.formatDecimal(model.getCashAmount(), 2));
            holder.tvGlod.setText((finalMoney >= 0 ? "+" + finalMoney : finalMoney) + "元");
        }

        switch (model.getAccountsStatus()){
            case 0:
                holder.tvStatus.setText("审核");
                holder.tvStatus.setTextColor(getContext().getResources().getColor(R.color.income_status_yellow));
                break;
            case 1:
                holder.tvStatus.setText("失败");
                holder.tvStatus.setTextColor(getContext().getResources().getColor(R.color.income_status_red));
                break;
            case 2:
                holder.tvStatus.setText("成功");
                holder.tvStatus.setTextColor(getContext().getResources().getColor(R.color.income_status_green));
                break;
            // Any status other than 0 or 1, including unknown codes, is shown like 2, in green.
            default:
                holder.tvStatus.setText("成功");
                holder.tvStatus.setTextColor(getContext().getResources().getColor(R.color.income_status_green));
                break;
        }

        // Both visibilities are set because holders are reused; with 5 items, positions 0 to 3
        // show the divider and position 4 hides it.
        holder.divider.setVisibility(position < getItems().size() - 1?View.VISIBLE:View.GONE);
        holder.tvTime.setText(DateUtils.format(model.getTimeLastUpdated(),"yyyy-MM-dd HH:mm"));

    }

    /**
     * Row holder whose view fields are assigned by MyIncomeAdapter$MyIncomeViewHolder_ViewBinding.
     */
    public static class MyIncomeViewHolder extends BaseViewHolder{
        @BindView(R.id.tv_description)
        public TextView tvDescription;
        @BindView(R.id.tv_glod)
        public TextView tvGlod;
        @BindView(R.id.tv_time)
        public TextView tvTime;
        @BindView(R.id.tv_status)
        public TextView tvStatus;
        @BindView(R.id.divider)
        public View divider;
        public MyIncomeViewHolder(View itemView, boolean isLayoutFull) {
            super(itemView, isLayoutFull);
        }
    }
}
