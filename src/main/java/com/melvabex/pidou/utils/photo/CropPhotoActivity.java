package com.melvabex.pidou.utils.photo;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.isseiaoki.simplecropview.CropImageView;
import com.melvabex.pidou.R;
import com.melvabex.pidou.base.BaseSGActivity;

import common.base.MvpPresenter;

/**
 * The crop screen CropIntentFactory's intents open. Nothing starts it (the avatar is scaled
 * instead), so it only shows its layout with the bound crop view.
 */
public class CropPhotoActivity extends BaseSGActivity {

    @BindView(R.id.civ_photo)
    CropImageView civPhoto;

    @Override
    public MvpPresenter getPresenter() {
        return null;
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_crop_photo);
        ButterKnife.bind(this);
    }
}
