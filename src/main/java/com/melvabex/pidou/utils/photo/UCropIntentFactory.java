/*
 * Builds uCrop intents for the file at a given path, writing the result to a new PNG in the app
 * cache directory, and reads the cropped file's path back from the returned intent.
 */
package com.melvabex.pidou.utils.photo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.yalantis.ucrop.UCrop;
import com.melvabex.pidou.R;
import com.melvabex.pidou.base.BaseFragment;

import common.utils.FileNameUtils;
import common.utils.FileUriUtils;

import com.melvabex.pidou.utils.photo.loader.BaseIntentFactory;

import java.io.File;

/**
 * Factory for producing UCrop intents
 */

public class UCropIntentFactory extends BaseIntentFactory {

    public UCropIntentFactory(BaseFragment fragment) {
        super(fragment);
    }

    public UCropIntentFactory(Context context) {
        super(context);
    }

    @Override
    public Intent createCropIntent(String filepath, int aspectX, int aspectY) {

        // Hides the bottom controls, dims the area outside a circular frame, and colours the
        // toolbar and status bar with R.color.hei_33.
        UCrop.Options options = new UCrop.Options();
        options.setHideBottomControls(true);
        options.setCircleDimmedLayer(true);
        options.setToolbarColor(getContext().getResources().getColor(R.color.hei_33));
        options.setStatusBarColor(getContext().getResources().getColor(R.color.hei_33));

        // The source path goes through FileUriUtils to become a Uri, while the target is a plain
        // file Uri with a freshly generated name.
        return UCrop.of(FileUriUtils.getUri(getContext(), filepath),
                Uri.fromFile(new File(getContext().getCacheDir(), FileNameUtils.generateName() + ".png")))
                .withAspectRatio(aspectX, aspectY)
                .withOptions(options)
                .getIntent(getContext());
    }

    @Override
    public String getResultPath(Intent intent) {
        return UCrop.getOutput(intent).getPath();
    }

}
