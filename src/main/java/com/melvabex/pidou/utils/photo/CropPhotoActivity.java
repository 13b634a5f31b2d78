package com.melvabex.pidou.utils.photo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.isseiaoki.simplecropview.CropImageView;
import com.melvabex.pidou.R;
import com.melvabex.pidou.base.BaseSGActivity;
import com.melvabex.pidou.errorreport.ErrorReporter;

import common.base.MvpPresenter;
import common.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops the image at intent_key_src_file_path to the ratio intent_key_ratio_x:intent_key_ratio_y
 * and writes it as PNG to intent_key_target_file_path, returned as the result's data Uri.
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
        Intent intent = getIntent();
        civPhoto.setCustomRatio(intent.getIntExtra("intent_key_ratio_x", 1), intent.getIntExtra("intent_key_ratio_y", 1));
        civPhoto.setImageBitmap(BitmapFactory.decodeFile(intent.getStringExtra("intent_key_src_file_path")));
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCropped();
            }
        });
    }

    private void saveCropped() {
        File target = new File(getIntent().getStringExtra("intent_key_target_file_path"));
        try (FileOutputStream out = new FileOutputStream(target)) {
            civPhoto.getCroppedBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            ErrorReporter.reportException(getContext(), "裁剪图片失败", e);
            ToastUtils.show(getContext(), "裁剪图片失败");
            return;
        }
        setResult(RESULT_OK, new Intent().setData(Uri.fromFile(target)));
        finish();
    }
}
