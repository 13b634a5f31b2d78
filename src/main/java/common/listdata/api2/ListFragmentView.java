/*
 * Extends the list contract with attachView, which BaseListFragment2 calls from onActivityCreated
 * with the fragment's root view.
 */
package common.listdata.api2;

import android.view.View;

import common.base.adapter.BaseRecyclerAdapter;
import common.base.holder.BaseViewHolder;

/**
 * 需要什么都可以封装到这个接口定义的类里面
 */
public interface ListFragmentView<Model,Holder extends BaseViewHolder,Adapter extends BaseRecyclerAdapter<Model,Holder>>
        extends ListDataView<Model,Holder,Adapter> {
    void attachView(View rootView);
}
