/*
 * Recycler adapter for the my-disciples ranking list. Each row shows the reward coins, a mobile
 * number with its middle digits masked, and a rank. The first three positions show a medal image
 * instead of a number, and later rows show a one-based rank as text.
 */
package com.melvabex.pidou.module.accept_apprentice_rewards.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.melvabex.pidou.R;
import com.melvabex.pidou.api.response.MyDiscipleResponse;
import com.melvabex.pidou.base.BaseViewHolder;
import com.melvabex.pidou.utils.BizUtils;

import common.base.adapter.BaseRecyclerAdapter;

import java.util.List;

/**
 * 我的徒弟 适配器
 */

public class MyDiscileAdapter extends BaseRecyclerAdapter<MyDiscipleResponse, MyDiscileAdapter.MyDiscileHolder> {

    public MyDiscileAdapter(List<MyDiscipleResponse> items) {
        super(items);
    }

    @Override
    public MyDiscileHolder createHolder(ViewGroup parent, int viewType) {
        return new MyDiscileHolder(getInflater().inflate(R.layout.item_new_my_disciple, parent, false));
    }

    @Override
    public void bindHolder(MyDiscileHolder holder, MyDiscipleResponse model, int position) {
        holder.tvGold.setText(String.valueOf(model.getRewardCoins()));
        //手机号中间4位变星星 ****1234
        String maskedMobile = model.getMobile().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        holder.tvNickname.setText(maskedMobile);
        BizUtils.setTextOrEmpty(holder.tvNickname, maskedMobile);
        // Every branch sets the visibility of both views because holders are reused: a row that
        // once showed a medal must hide it when it is rebound at a later position.
        if (position == 0) {
            holder.image_ranking.setVisibility(View.VISIBLE);
            holder.tvRanking.setVisibility(View.GONE);
            holder.image_ranking.setImageResource(R.drawable.ic_1model);
        } else if (position == 1) {
            holder.tvRanking.setVisibility(View.GONE);
            holder.image_ranking.setVisibility(View.VISIBLE);
            holder.image_ranking.setImageResource(R.drawable.ic_2model);
        } else if (position == 2) {
            holder.tvRanking.setVisibility(View.GONE);
            holder.image_ranking.setVisibility(View.VISIBLE);
            holder.image_ranking.setImageResource(R.drawable.ic_3model);
        } else {
            holder.tvRanking.setVisibility(View.VISIBLE);
            holder.image_ranking.setVisibility(View.GONE);
            // The rank is one-based, so position 3 shows 4, directly after the three medal rows.
            holder.tvRanking.setText(String.valueOf((position + 1)));
        }
    }

    public class MyDiscileHolder extends BaseViewHolder {
        @BindView(R.id.tv_ranking)
        TextView tvRanking;
        @BindView(R.id.tv_nickname)
        TextView tvNickname;
        @BindView(R.id.tv_gold)
        TextView tvGold;
        @BindView(R.id.image_ranking)
        ImageView image_ranking;

        public MyDiscileHolder(View itemView) {
            super(itemView, false);
        }
    }
}
