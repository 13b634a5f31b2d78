/*
 * Connects the shared list-data logic to an activity. attach first looks up the frame layout in
 * the activity, then finds the swipe-refresh layout and the pull-load recycler view inside that
 * frame layout. Only then does it call setupViews, so every view field is set before listeners and
 * the adapter are wired.
 */
package common.listdata.refresh;

import android.app.Activity;

import com.common.R;

import common.base.adapter.BaseRecyclerAdapter;
import common.base.holder.BaseViewHolder;
import common.listdata.api2.ListActivityView;

/**
 * activity的数据列表视图的实现类。
 *
 * @param <Modeal>  adapter绑定的数据类型
 * @param <Holder>  列表项对应的viewholder的类型
 * @param <Adapter> recyclerView的Adapter类型
 */

public abstract class ActivityListData<Modeal, Holder extends BaseViewHolder, Adapter extends BaseRecyclerAdapter<Modeal, Holder>> extends ListDataBase<Modeal, Holder, Adapter> implements ListActivityView<Modeal, Holder, Adapter> {

    /**
     * 从activity中获得需要用到的视图控件，并设置这些视图。
     */
    @Override
    public void attach(Activity activity) {
        globalFrameLayout = activity.findViewById(R.id.globalFrameLayout);
        refreshLayout = globalFrameLayout.findViewById(R.id.swipeRefreshLayout);
        pullLoadView = globalFrameLayout.findViewById(R.id.pullLoadRecyclerView);
        setupViews();
    }

}
