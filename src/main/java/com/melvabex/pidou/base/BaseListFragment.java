/*
 * List-screen counterpart of BaseFragment, built on BaseListFragment2. In onCreate it runs the
 * same one-time setup of the database manager, Fresco and the Umeng initializer, each guarded by
 * its own check. In onResume and onPause it sends the same MobclickAgent page start and end. It
 * adds updateData for replacing the whole list at once.
 */
package com.melvabex.pidou.base;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.umeng.analytics.MobclickAgent;
import com.melvabex.pidou.db.DbManager;
import com.melvabex.pidou.errorreport.ErrorReporter;
import com.melvabex.pidou.utils.UmengInitializer;
import com.melvabex.pidou.utils.photo.FrescoHelper;

import common.base.MvpPresenter;
import common.base.MvpView;
import common.base.adapter.BaseRecyclerAdapter;
import common.listdata.api2.BaseListFragment2;

import java.util.List;

public abstract class BaseListFragment<Model, Holder extends BaseViewHolder,
        Adapter extends BaseRecyclerAdapter<Model, Holder>, V extends MvpView, P extends MvpPresenter<V>>
        extends BaseListFragment2<Model, Holder, Adapter, V, P> {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLibraries();
    }

    private void initLibraries() {
        DbManager dbManager = DbManager.getInstance();
        if (!dbManager.isInitialized()) {
            dbManager.init(getContext());
        }
        // The check is made per library, so a Fresco setup already done by another fragment is not
        // repeated.
        if (!Fresco.hasBeenInitialized()) {
            ImagePipelineConfig config = FrescoHelper.getPipelineConfig(getContext(), (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE));
            Fresco.initialize(getContext(), config);
        }
        if (!UmengInitializer.getInstance().isInitialized()) {
            try {
                UmengInitializer.getInstance().init(getActivity().getApplication());
            } catch (Exception e) {
                ErrorReporter.reportException(getContext(), "初始化友盟推送失败", e);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
    }

    /**
     * Replaces every row: setItems takes the new list and notifyDataSetChanged rebinds all visible
     * holders, so no per-item change animations run. getAdapter() must already return the adapter,
     * so call this only after the parent class has created it.
     */
    public void updateData(List<Model> list) {
        getAdapter().setItems(list);
        getAdapter().notifyDataSetChanged();
    }
}
