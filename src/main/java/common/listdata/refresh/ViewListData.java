/*
 * Connects the shared list-data logic to an already inflated view, such as a fragment's root.
 * attachView first finds the frame layout in that view, then finds the swipe-refresh layout and
 * pull-load recycler view inside it. It calls setupViews last, so the listeners are wired only
 * once every view field is set.
 */
package common.listdata.refresh;

import android.view.View;

import com.common.R;

import common.base.adapter.BaseRecyclerAdapter;
import common.base.holder.BaseViewHolder;
import common.listdata.api2.ListFragmentView;

/**
 * view的数据列表视图的实现类。
 *
 * @param <Model>   adapter绑定的数据类型
 * @param <Holder>  列表项对应的viewholder的类型
 * @param <Adapter> recyclerView的Adapter类型
 */

public abstract class ViewListData<Model, Holder extends BaseViewHolder, Adapter extends BaseRecyclerAdapter<Model, Holder>> extends ListDataBase<Model, Holder, Adapter> implements ListFragmentView<Model, Holder, Adapter> {

    /**
     * 从view中获得需要用到的视图控件，并设置这些视图。
     */
    @Override
    public void attachView(View view) {
        globalFrameLayout = view.findViewById(R.id.globalFrameLayout);
        refreshLayout = globalFrameLayout.findViewById(R.id.swipeRefreshLayout);
        pullLoadView = globalFrameLayout.findViewById(R.id.pullLoadRecyclerView);
        setupViews();
    }

}
