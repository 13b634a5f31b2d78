/*
 * Builds intents that start CropPhotoActivity with a source path, a new cache-directory target
 * path and an aspect ratio, and reads the cropped file's path back from the result intent.
 */
package com.melvabex.pidou.utils.photo;

import android.content.Context;
import android.content.Intent;

import common.base.LegacyBaseFragment;
import common.utils.FileNameUtils;

import com.melvabex.pidou.utils.photo.loader.BaseIntentFactory;

import java.io.File;

/**
 * Factory for producing intents that open {@link CropPhotoActivity}
 */

public class CropIntentFactory extends BaseIntentFactory {

    public CropIntentFactory(Context context) {
        super(context);
    }

    public CropIntentFactory(LegacyBaseFragment fragment) {
        super(fragment);
    }

    @Override
    public Intent createCropIntent(String filepath, int aspectX, int aspectY) {
        Intent intent = new Intent(getContext(), CropPhotoActivity.class);
        // Each call names a fresh PNG in the app cache directory via FileNameUtils.generateName as
        // the crop target.
        intent.putExtra("intent_key_src_file_path", filepath);
        intent.putExtra("intent_key_target_file_path",
                new File(getContext().getCacheDir(), FileNameUtils.generateName() + ".png").getAbsolutePath());
        intent.putExtra("intent_key_ratio_x", aspectX);
        intent.putExtra("intent_key_ratio_y", aspectY);
        return intent;
    }

    @Override
    public String getResultPath(Intent intent) {
        // Reads the path from the result intent's data URI, so the result must carry one.
        return intent.getData().getPath();
    }

}
