package com.melvabex.pidou.utils.photo.loader;

import android.content.Context;
import android.content.Intent;

import common.base.LegacyBaseFragment;

/**
 * Base of the crop intent factories. Built from a fragment, the context is the fragment's at the
 * time of use.
 */
public abstract class BaseIntentFactory {

    private Context context;
    private LegacyBaseFragment fragment;

    public BaseIntentFactory(Context context) {
        this.context = context;
    }

    public BaseIntentFactory(LegacyBaseFragment fragment) {
        this.fragment = fragment;
    }

    public Context getContext() {
        return fragment != null ? fragment.getContext() : context;
    }

    public abstract Intent createCropIntent(String filePath, int aspectX, int aspectY);

    public abstract String getResultPath(Intent data);
}
