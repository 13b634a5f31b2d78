/*
 * Shows each system message as a row of item_system_message, with title and content as given and
 * the creation time passed through DateUtils.formatTime. BaseRecyclerAdapter calls
 * onCreateItemHolder for data rows and then bindItem, the first of its bind hooks; the holder
 * finds its three text views once, so binding only sets text.
 */
package com.melvabex.pidou.module.message.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvabex.pidou.R;
import com.melvabex.pidou.base.BaseViewHolder;
import com.melvabex.pidou.bean.UserMessage;

import common.base.adapter.BaseRecyclerAdapter;
import common.utils.DateUtils;

import java.util.List;

/**
 * System messages: title, content and time. The list framework creates it through the one
 * constructor.
 */
public class MessageAdapter extends BaseRecyclerAdapter<UserMessage, MessageAdapter.MessageViewHolder> {

    public MessageAdapter(List<UserMessage> messages) {
        super(messages);
    }

    @Override
    public MessageViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        // getInflater uses the context the base stored just before this call; false leaves
        // attaching the row to the RecyclerView.
        return new MessageViewHolder(getInflater().inflate(R.layout.item_system_message, parent, false));
    }

    @Override
    public void bindItem(MessageViewHolder holder, UserMessage message, int position) {
        holder.tvTitle.setText(message.getTitle());
        holder.tvContent.setText(message.getContent());
        holder.tvTime.setText(DateUtils.formatTime(message.getTimeCreated()));
    }

    public static class MessageViewHolder extends BaseViewHolder {
        TextView tvTitle;
        TextView tvContent;
        TextView tvTime;

        public MessageViewHolder(View itemView) {
            super(itemView, true);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
