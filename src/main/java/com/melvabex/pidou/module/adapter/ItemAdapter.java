/*
 * Adapts a list of ItemData to a RecyclerView. onCreateViewHolder and onBindViewHolder forward to
 * createItemViewHolder and bindViewHolder, which work on the inner ItemViewHolder type.
 */
package com.melvabex.pidou.module.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ItemAdapter extends RecyclerView.Adapter{
    protected Context context;
    /**
     * Stores the caller's list reference itself, so later changes to that list are visible here.
     */
    private List<ItemData>items;

    public ItemAdapter(Context context,List<ItemData>items){
        this.context=context;
        this.items=items;

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast assumes every holder came from createItemViewHolder; a holder of any other
        // class throws ClassCastException.
        bindViewHolder((ItemViewHolder)holder,position);
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent,viewType);
    }

    /**
     * As a non-static inner class, each holder keeps a reference to the adapter that created it.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder{

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType){
        return null;
    }
    public void bindViewHolder(ItemViewHolder holder, int position){

    }

}
