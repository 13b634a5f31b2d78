/*
 * Feeds a list of Task objects to an expandable list, one group row per task with exactly one
 * child row holding its description. The group row shows the title, the reward, and an action
 * button whose label depends on completion and share progress. Its click is forwarded to an
 * optional OnExecuteTaskListener. The adapter keeps the caller's list reference, so edits the
 * caller makes to that list show up on the next redraw.
 */
package com.melvabex.pidou.module.task.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvabex.pidou.R;
import com.melvabex.pidou.bean.Task;
import com.melvabex.pidou.utils.TaskRewardHelper;

import common.base.adapter.BaseExpandableAdapter;

import java.util.List;

/**
 * 任务列表adapter
 */

public class TaskAdapter extends BaseExpandableAdapter {

    /**
     * Held by reference, not copied; group positions index straight into it, so it must not be
     * null.
     */
    private List<Task> tasks;

    /**
     * Stays null until setOnExecuteTaskListener is called; clicks before that are ignored.
     */
    private OnExecuteTaskListener listener;

    public TaskAdapter(List<Task> tasks) {
        this.tasks = tasks;
    }

    @Override
    public int getGroupCount() {
        return tasks.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every task has one child, the description row, whatever the group position.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return tasks.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // The child value is the description string of the group's task; childPosition is ignored
        // because there is only one child.
        return tasks.get(groupPosition).getTaskDescription();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        Context context=parent.getContext();
        if(convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.item_task_group,parent,false);
        }
        // A fresh holder is built on every call, even for a recycled convertView, so ButterKnife
        // rebinds the views each time instead of caching the holder in a tag.
        TaskGroupViewHolder viewHolder =new TaskGroupViewHolder(convertView);
        final Task task=tasks.get(groupPosition);

        //任务执行按钮
        viewHolder.tvDoTask.setEnabled(!task.isComplated());
        // A completed task shows the done label and a disabled button. A share task with progress
        // shows a done/needed count: doneTimes 2 and needTimes 5 give the done label followed by
        // 2/5, while 5 of 5 shows the plain done label. Any other case asks TaskRewardHelper for
        // the action text.
        if(task.isComplated()){
            viewHolder.tvDoTask.setText("已完成");
        }else if("SHARE_NEWS".equals(task.getType()) && task.getDoneTimes()>0){//转播资讯次数
            if(task.getDoneTimes()==task.getNeedTimes()){
                viewHolder.tvDoTask.setText("已完成");
            }else {
                viewHolder.tvDoTask.setText("已完成"+task.getDoneTimes()+"/"+task.getNeedTimes());
            }
        }else {
            viewHolder.tvDoTask.setText(TaskRewardHelper.getTaskActionText(task.getType()));
        }

        //任务名
        viewHolder.tvTaskName.setText(task.getTaskTitle());

        //任务收益
        if("cash".equals(task.getRewardMode())){
            // Drawables are cleared explicitly because a recycled row may still carry the coin
            // icon set by a non-cash task.
            viewHolder.tvAddIncome.setCompoundDrawables(null, null, null, null);
            viewHolder.tvAddIncome.setText("+"+task.getReward()+"元");
        }else {
            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_3coin_big);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are sized
            // to its minimum width and height.
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            viewHolder.tvAddIncome.setCompoundDrawables(null, null, drawable, null);
            viewHolder.tvAddIncome.setText("+"+task.getReward());
        }

        //执行按钮点击事件
        viewHolder.tvDoTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener is read at click time, so one set after the row was drawn still
                // receives the click.
                if (listener!=null) {
                    listener.onExecuteTask(task);
                }
            }
        });

        //展开收起图标
        viewHolder.ivArrow.setImageResource(isExpanded?R.drawable.ic_show_up:R.drawable.ic_show_down);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Context context=parent.getContext();
        if(convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.item_task_child,parent,false);
        }
        // As with groups, the child holder is rebuilt on each call, which rebinds tv_taskDesc
        // against the possibly reused row.
        TaskChildViewHolder childViewHolder =new TaskChildViewHolder(convertView);

        //描述信息
        childViewHolder.tvTaskDesc.setText(tasks.get(groupPosition).getTaskDescription());

        return convertView;
    }

    public void setOnExecuteTaskListener(OnExecuteTaskListener listener) {
        this.listener = listener;
    }

    static class TaskGroupViewHolder{
        @BindView(R.id.tv_taskName)
        TextView tvTaskName;
        @BindView(R.id.tv_addIncome)
        TextView tvAddIncome;
        @BindView(R.id.tv_doTask)
        TextView tvDoTask;
        @BindView(R.id.iv_arrow)
        ImageView ivArrow;

        TaskGroupViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }

    static class TaskChildViewHolder{
        @BindView(R.id.tv_taskDesc)
        TextView tvTaskDesc;

        TaskChildViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }

    public interface OnExecuteTaskListener{

        /**
         * 点击任务
         * @param task 执行的任务
         */
        void onExecuteTask(Task task);
    }
}
