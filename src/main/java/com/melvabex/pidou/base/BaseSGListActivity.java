/*
 * Base list activity that makes sure shared services are ready on creation and reports page views
 * and session time to Umeng analytics on resume and pause. It also keeps AppStateHolder's enabled
 * flag in step with whether the app is in the foreground, flipping it only on a change so each
 * switch logs once.
 */
package com.melvabex.pidou.base;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.melvabex.pidou.db.DbManager;
import com.melvabex.pidou.utils.AppStateHolder;
import com.melvabex.pidou.utils.UmengInitializer;
import com.melvabex.pidou.utils.photo.FrescoHelper;

import common.base.MvpPresenter;
import common.base.MvpView;
import common.base.adapter.BaseRecyclerAdapter;
import common.listdata.api2.BaseListActivity2;
import common.utils.ApkInstaller;
import common.utils.Logger;

public abstract class BaseSGListActivity<Model, Holder extends BaseViewHolder,
        Adapter extends BaseRecyclerAdapter<Model, Holder>, V extends MvpView,
        P extends MvpPresenter<V>> extends BaseListActivity2<Model, Holder,
        Adapter, V, P> {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the parent's onCreate; each step checks whether its service is already
        // initialised, so creating many activities does no repeat work.
        initServices();
    }

    @Override
    protected void onStart() {
        super.onStart();
        PushAgent.getInstance(this).onAppStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟SDK调用此界面统计
        MobclickAgent.onPageStart(getClass().getName());


        //友盟SDK调用此方法，开始统计时长
        MobclickAgent.onResume(this);

        if (ApkInstaller.isAppForeground(this)) {
            if (!AppStateHolder.getInstance().isEnabled()) {
                AppStateHolder.getInstance().setEnabled(true);
                Logger.info("app状态:前台");
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟SDK调用此界面统计
        MobclickAgent.onPageEnd(getClass().getName());

        //友盟SDK调用此方法，停止统计时长
        MobclickAgent.onPause(this);

        if (!ApkInstaller.isAppForeground(this)) {
            if (AppStateHolder.getInstance().isEnabled()) {
                AppStateHolder.getInstance().setEnabled(false);
                Logger.info("app状态:后台");
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Repeats the onPause check, so the flag still turns off when the app counted as
        // foreground at pause time but no longer does at stop.
        if (!ApkInstaller.isAppForeground(this)) {
            if (AppStateHolder.getInstance().isEnabled()) {
                AppStateHolder.getInstance().setEnabled(false);
                Logger.info("app状态:后台");
            }
        }
    }

    //初始化服务
    private void initServices() {
        //初始化数据库
        DbManager dbManager = DbManager.getInstance();
        if (!dbManager.isInitialized()) {
            dbManager.init(this);
        }

        //fresco没有初始化需要重新初始化
        if (!Fresco.hasBeenInitialized()) {
            // 初始化Fresco，并设置内存策略
            Fresco.initialize(this,
                    FrescoHelper.getPipelineConfig(this,
                            (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)));
        }

        if (!UmengInitializer.getInstance().isInitialized()) {
            // An analytics init failure is reported rather than thrown, so the activity still
            // opens.
            try {
                //初始化友盟
                UmengInitializer.getInstance().init(getApplication());

            } catch (Exception e) {
                MobclickAgent.reportError(getContext(), e.getMessage());
            }
        }

    }

}
