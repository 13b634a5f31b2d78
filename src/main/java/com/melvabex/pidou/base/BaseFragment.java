/*
 * Base fragment for the MVP screens that sets up shared libraries when created and reports page
 * views while visible. In onCreate it sets up the database manager, the Fresco image pipeline and
 * the Umeng initializer, each only if its own check says it is not yet initialized. Whichever
 * fragment is created first does that work, and later ones skip it. In onResume and onPause it
 * tells MobclickAgent that the page started and ended.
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

import common.base.LegacyBaseFragment;
import common.base.MvpPresenter;
import common.base.MvpView;

public abstract class BaseFragment<V extends MvpView, P extends MvpPresenter<V>> extends LegacyBaseFragment<V, P> {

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
        if (!Fresco.hasBeenInitialized()) {
            // getContext() and getActivity() are used here, which works because onCreate runs
            // after the fragment is attached.
            ImagePipelineConfig config = FrescoHelper.getPipelineConfig(getContext(), (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE));
            Fresco.initialize(getContext(), config);
        }
        if (!UmengInitializer.getInstance().isInitialized()) {
            try {
                UmengInitializer.getInstance().init(getActivity().getApplication());
            } catch (Exception e) {
                // A failure here is reported rather than thrown, so the fragment is still created
                // without push set up.
                ErrorReporter.reportException(getContext(), "初始化友盟推送失败", e);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The class name is the page key, and onPause sends the same name, so each start is paired
        // with an end.
        MobclickAgent.onPageStart(getClass().getName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
    }
}
