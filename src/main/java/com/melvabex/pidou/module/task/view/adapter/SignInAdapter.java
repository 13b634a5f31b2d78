/*
 * Shows a row of sign-in days in which each list item is the gold amount for that day. Day numbers
 * come from position, so list order is day order. The count set through setCheckedDays decides
 * which days are drawn as signed in: every day up to and including that number is selected. Left
 * and right connector images link neighbouring days and are hidden at the two outer ends.
 */
package com.melvabex.pidou.module.task.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.melvabex.pidou.R;
import com.melvabex.pidou.base.BaseViewHolder;

import common.base.adapter.BaseRecyclerAdapter;

import java.util.List;

public class SignInAdapter extends BaseRecyclerAdapter<Integer,SignInAdapter.ViewHolder>{
    private final int firstViewType = 0;
    private final int secondViewType = 1;
    /**
     * Starts at 0, so no day is selected until setCheckedDays is called.
     */
    private int  checkedDays;



    public SignInAdapter(List<Integer> dataList) {
        super(dataList);
    }



    @Override
    protected int getDataItemType(int index) {
        return 0;
    }

    @Override
    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = getInflater().inflate(R.layout.item_task_sign_in_little, parent, false);
        return new ViewHolder(view, false);
    }

    @Override
    public void bindViewHolder(ViewHolder holder, Integer item,int position) {
        // Example: with checkedDays 3, positions 0 to 2 are days 1 to 3 and are selected, while
        // position 3 is day 4 and is not.
        final int day=position+1;
        holder.flTaskSignInIcon.setSelected(day <= checkedDays);
        holder.tvGold.setText(String.valueOf(item));
        holder.tvSignDay.setText(day+"天");
        // Position 0 is tested first, so a list with one item shows only the right connector.
        if (position == 0) {//第一个
            holder.ivTaskSignInLeft.setVisibility(View.GONE);
            holder.ivTaskSignInRight.setVisibility(View.VISIBLE);
            holder.ivTaskSignInRight.setSelected(day <= checkedDays);
        } else if (position == getItemCount() - 1) {//最后一个
            holder.ivTaskSignInLeft.setVisibility(View.VISIBLE);
            holder.ivTaskSignInRight.setVisibility(View.GONE);
            holder.ivTaskSignInLeft.setSelected(day <= checkedDays);
        } else {
            holder.ivTaskSignInLeft.setVisibility(View.VISIBLE);
            holder.ivTaskSignInRight.setVisibility(View.VISIBLE);
            holder.ivTaskSignInLeft.setSelected(day <= checkedDays);
            holder.ivTaskSignInRight.setSelected(day <= checkedDays);
        }
    }

    /**
     * Only stores the value; rows already bound keep their old state until they are bound again.
     */
    public void setCheckedDays(int checkedDays) {
        this.checkedDays=checkedDays;
    }


    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_signIn)
        ImageView ivSignIn;
        @BindView(R.id.tv_gold)
        TextView tvGold;
        @BindView(R.id.fl_task_signIn_icon)
        FrameLayout flTaskSignInIcon;
        @BindView(R.id.iv_task_sign_in_left)
        ImageView ivTaskSignInLeft;
        @BindView(R.id.iv_task_sign_in_right)
        ImageView ivTaskSignInRight;
        @BindView(R.id.tv_signDay)
        TextView tvSignDay;

        public ViewHolder(View itemView, boolean hasBound) {
            super(itemView, hasBound);
        }
    }
}
