/*
 * Shows a list of Coupon objects as RecyclerView rows inflated from item_cash. The RecyclerView
 * calls onCreateViewHolder and onBindViewHolder, which hand off to newViewHolder and
 * bindViewHolder. Each CouponViewHolder looks up its child views once, and binding only sets their
 * content. The adapter keeps the list passed to its constructor, not a copy. Row clicks go to the
 * listener set with setOnItemClickListener, which is read when the click happens, so it can be set
 * after the rows are bound.
 */
package com.melvabex.pidou.module.red_convertible.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvabex.pidou.R;
import com.melvabex.pidou.api.response.Coupon;
import com.melvabex.pidou.base.BaseViewHolder;

import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter {
    private Context context;
    private OnItemClickListener listener;
    /**
     * Backing data: its size is the item count, and each bound position indexes straight into it.
     */
    private List<Coupon> coupons;


    public CouponAdapter(Context context, List<Coupon> coupons) {
        this.context = context;
        this.coupons = coupons;
    }

    /**
     * 设置点击监听
     */
    public void setOnItemClickListener(OnItemClickListener listener)
    {
        this.listener =  listener;
    }

     /**
     * 创建ViewHolder
     */
    public CouponViewHolder newViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cash , parent, false);
        CouponViewHolder couponViewHolder = new CouponViewHolder(view);


        return couponViewHolder;
    }


    /**
     * 绑定数据
     */
    public void bindViewHolder(final CouponViewHolder holder, int position) {

        Coupon coupon = coupons.get(position);

        // 设置金额
        holder.moneyText.setText(String.valueOf(coupon.getCouponAmount()+ "元"));

        // 设置列表项的监听
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's layout position is read when the click happens, not the position
                // captured at bind time, because a recycled or moved row may now stand for a
                // different index.
                int position  =  holder.getLayoutPosition();
                listener.onItemClick(holder.itemView, position);
            }
        });

        // Only types 1 and 2 set the icon and the two texts. Any other type clears these views.
        switch (coupon.getCouponType()) {
            case 1://微信红包
                holder.icon.setImageResource(R.drawable.ic_convert_redbagbig);
                holder.couponText.setText("微信红包");
                holder.needText.setText("需要绑定微信");
                break;
            case 2://手机话费
                holder.icon.setImageResource(R.drawable.ic_convert_mobile);
                holder.couponText.setText("手机话费");
                holder.needText.setText("充值到注册手机号");
                break;
            // Holders are recycled, so clearing here stops a previous coupon's icon and labels
            // from showing on a row of an unknown type.
            default:
                holder.icon.setImageDrawable(null);
                holder.couponText.setText("");
                holder.needText.setText("");
                break;
        }
    }
    @Override
    public int getItemCount() {
        // Follows the list directly, so a change to the list needs a notify call before the
        // RecyclerView sees it.
        return coupons.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns CouponViewHolder instances.
        bindViewHolder((CouponViewHolder) holder, position);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }


    /**
     * Finds its child views once, when the row is inflated, so binding does not search the view
     * tree again.
     */
    public class CouponViewHolder extends BaseViewHolder {
        TextView moneyText;
        TextView couponText;
        TextView needText;
        ImageView icon;
        LinearLayout redLayout;
       
       

        public CouponViewHolder(View convertView) {
            super(convertView, false);
            this.icon = (ImageView) convertView.findViewById(R.id.red_image);
            this.moneyText = (TextView) convertView.findViewById(R.id.tv_redPacketMoney);
            this.couponText = (TextView) convertView.findViewById(R.id.tv_CouponText);

            this.redLayout = (LinearLayout) convertView.findViewById(R.id.ll_red);
          
            this.needText = (TextView) convertView.findViewById(R.id.tv_need);

        }
    }

    /**
     * Receives the clicked row view and its layout position at the moment of the click.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
