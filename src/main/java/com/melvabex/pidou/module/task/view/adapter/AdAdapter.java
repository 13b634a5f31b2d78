/*
 * Feeds an expandable list with one group row per Ad and exactly one child row under each. The
 * group row shows the task title, an expand arrow and a gold reward label; the child row shows the
 * description and an action button. The button's text and enabled state depend on the ad type and
 * on the AdInfoManager click limit for that type. Button taps pass the row's Ad to the
 * TaskExecuteListener set most recently; with none set, taps do nothing.
 */
package com.melvabex.pidou.module.task.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvabex.pidou.R;
import com.melvabex.pidou.bean.Ad;
import com.melvabex.pidou.module.ad.AdInfoManager;

import common.base.adapter.BaseExpandableAdapter;

import java.util.List;

public class AdAdapter extends BaseExpandableAdapter {

  /**
   * Held as given, not copied; every position argument indexes straight into it.
   */
  private List<Ad> ads;
  private TaskExecuteListener executeTaskListener;

  public AdAdapter(List<Ad> ads) {
    this.ads = ads;
  }

  @Override
  public int getGroupCount() {
    return ads.size();
  }

  @Override
  public int getChildrenCount(int groupPosition) {
    // Each ad has exactly one child row, which shows its description.
    return 1;
  }

  @Override
  public Object getGroup(int groupPosition) {
    return ads.get(groupPosition);
  }

  @Override
  public Object getChild(int groupPosition, int childPosition) {
    return ads.get(groupPosition).getTaskDescription();
  }

  @Override
  public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
    Context ctx = parent.getContext();
    if (null == convertView) {
      convertView = LayoutInflater.from(ctx).inflate(R.layout.item_ad_group, parent, false);
    }
    // A new holder is made on every call, so the fields are bound again even when convertView is
    // recycled.
    TaskGroupViewHolder holder = new TaskGroupViewHolder(convertView);
    Ad ad = ads.get(groupPosition);
    holder.tvTaskName.setText(ad.getTaskTitle());
    holder.ivArrow.setImageResource(isExpanded ? R.drawable.ic_show_up : R.drawable.ic_show_down);
    // The reward label follows position, not the ad: positions 0 and 1 show +100 and every later
    // position shows +10, so position 2 gives +10.
    switch (groupPosition) {
      case 0:case 1:
        holder.tvGoldCount.setText("+100");
        break;
      default:
        holder.tvGoldCount.setText("+10");
        break;
    }
    return convertView;
  }

  @Override
  public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
    Context ctx = parent.getContext();
    if (null == convertView) {
      convertView = LayoutInflater.from(ctx).inflate(R.layout.item_ad_child, parent, false);
    }
    TaskChildViewHolder holder = new TaskChildViewHolder(convertView);
    holder.tvTaskDesc.setText(ads.get(groupPosition).getTaskDescription());
    // The listener is replaced on each bind and captures groupPosition, so a recycled view reports
    // the ad it now shows. executeTaskListener is read at tap time, so setting it later still
    // takes effect.
    holder.tvDoTask.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (null != executeTaskListener) {
          executeTaskListener.onExecuteTask(ads.get(groupPosition));
        }
      }
    });

    String adType = ads.get(groupPosition).getAdType();
    boolean isClickLimitReached = AdInfoManager.getInstance().isClickLimitReached(adType);
    // HOME_AD stays enabled with the read label even after its click limit is reached. For other
    // types a reached limit disables the button and shows the claimed label. Otherwise HOME_READ
    // gets the read label and any other type gets the claim label.
    if(TextUtils.equals(adType, "HOME_AD")) {
      holder.tvDoTask.setText("去阅读");
      holder.tvDoTask.setEnabled(true);
    }else {
      if (isClickLimitReached) {
        holder.tvDoTask.setText("已领取");
        holder.tvDoTask.setEnabled(false);
      }else {
        if(TextUtils.equals(adType, "HOME_READ")) {
          holder.tvDoTask.setText("去阅读");
          holder.tvDoTask.setEnabled(true);
        }else {
          holder.tvDoTask.setText("去领取");
          holder.tvDoTask.setEnabled(true);
        }
      }
    }

    return convertView;
  }

  /**
   * May be called at any time, including with null to stop forwarding taps.
   */
  public void setOnExecuteTaskListener(TaskExecuteListener listener) {
    executeTaskListener = listener;
  }

  public interface TaskExecuteListener {
    void onExecuteTask(Ad ad);
  }


  static class TaskGroupViewHolder {
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.tv_taskName)
    TextView tvTaskName;
    @BindView(R.id.tv_goldCount)
    TextView tvGoldCount;

    TaskGroupViewHolder(View v) {
      ButterKnife.bind(this, v);
    }
  }

  static class TaskChildViewHolder {
    @BindView(R.id.tv_taskDesc)
    TextView tvTaskDesc;
    @BindView(R.id.tv_doTask)
    TextView tvDoTask;

    TaskChildViewHolder(View v) {
      ButterKnife.bind(this, v);
    }
  }
}
