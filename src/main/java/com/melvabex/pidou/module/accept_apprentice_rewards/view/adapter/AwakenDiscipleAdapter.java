/*
 * Recycler adapter that shows one row per disciple in the awaken list, writing each nickname into
 * its row. A tap on a row's awaken button is passed, with that row's position, to a listener set
 * from outside. Rows are inflated from the item layout and filled by the base adapter through
 * createHolder and bindHolder.
 */
package com.melvabex.pidou.module.accept_apprentice_rewards.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.melvabex.pidou.R;
import com.melvabex.pidou.api.response.AwakenDiscipleResponse;
import com.melvabex.pidou.base.BaseViewHolder;

import common.base.adapter.BaseRecyclerAdapter;

import java.util.List;

public class AwakenDiscipleAdapter extends BaseRecyclerAdapter<AwakenDiscipleResponse.ListBean ,AwakenDiscipleAdapter.AwakenDiscipleHolder > {

    /**
     * Receives awaken taps. Bound rows call it without a null check, so setOnClickAwakeListener
     * must run before any awaken button is tapped.
     */
    OnAwakeClickListener clickListener;



    public AwakenDiscipleAdapter(List<AwakenDiscipleResponse.ListBean> items) {
        super(items);
    }


    @Override
    public AwakenDiscipleHolder createHolder(ViewGroup parent, int viewType) {
        return new AwakenDiscipleHolder(getInflater().inflate(R.layout.item_awaken_disciple,parent,false),false);
    }

    @Override
    public void bindHolder(AwakenDiscipleHolder holder, final AwakenDiscipleResponse.ListBean disciple, final int position) {

        holder.tv_awaken_disciple_ID.setText(disciple.getNickName());

        holder.tv_awake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the index captured when this row was bound, so the listener gets the
                // adapter index from bind time.
                clickListener.onAwakeClick(v,position);
            }
        });


    }

    public void setOnClickAwakeListener(OnAwakeClickListener clickListener){
        this.clickListener = clickListener;
    }

    public interface OnAwakeClickListener{
        void onAwakeClick(View v,int position);
    }

    public class AwakenDiscipleHolder extends BaseViewHolder {

        @BindView(R.id.tv_awaken_disciple_ID)
        TextView tv_awaken_disciple_ID;

        @BindView(R.id.tv_awake)
        Button tv_awake;

        public AwakenDiscipleHolder(View itemView, boolean bindThis) {
            super(itemView,false);
        }
    }
}
