/*
 * Shows the user's invite code as a QR image. initLayout inflates the layout and then asks
 * UserManager for the invite code. When the code is not empty, generateQrCode waits for the image
 * view's layout pass to learn its size, draws a QR code of an invite URL at exactly that size,
 * rounds its corners and shows it. An empty code or a failed request shows a toast instead.
 */
package com.melvabex.pidou.module.accept_apprentice_rewards;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;

import com.melvabex.pidou.R;
import com.melvabex.pidou.base.BaseSGActivity;
import com.melvabex.pidou.user.UserManager;
import com.melvabex.pidou.utils.BitmapRounder;

import common.base.MvpPresenter;
import common.model.StringPair;
import common.utils.ToastUtils;

public class QRCodeActivity extends BaseSGActivity {

    @Override
    public MvpPresenter createPresenter() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * Assigned in initLayout before the invite code request starts, so the callback can use it.
     */
    private ImageView qrImageView;

    private int imageWidth;
    private int imageHeight;

    @Override
    public void initLayout() {
        // The translucent navigation flag lets the layout extend behind the navigation bar.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        setContentView(R.layout.activity_qr2code);
        qrImageView = findViewById(R.id.zx_img);
        UserManager.getInstance().getInviteCode(new UserManager.InviteCodeCallback() {
            @Override
            public void onSuccess(String s) {
                // A null or empty code shows a toast and no image.
                if (!TextUtils.isEmpty(s)) {
                    generateQrCode(s);
                } else {
                    ToastUtils.showToast(QRCodeActivity.this, "无邀请码");
                }
            }

            @Override
            public void onFailure(StringPair s) {
                ToastUtils.showToast(QRCodeActivity.this, "获取邀请码失败:" + s.getSecond());
            }
        });
    }

    @Override
    protected boolean shouldShowTitleBar() {
        return false;
    }

    @Override
    public void initViews() {


    }

    @Override
    public void initListeners() {

    }

    private void generateQrCode(String inviteCode){
        final String url = "http://invite.example/activity?ref=" + inviteCode;
        // The view's width and height are 0 until it has been laid out, so the bitmap is built in
        // the layout callback, where the real size is known.
        qrImageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                imageWidth = qrImageView.getWidth();
                imageHeight = qrImageView.getHeight();
                Bitmap qrcode = QrCodeGenerator.createQrBitmap(url, imageWidth, imageHeight);
                // The QR code is drawn at the view's own size, so it is not scaled again before
                // the corners are rounded with radius 20.
                Bitmap roundedBitmap = BitmapRounder.getInstance().scaleToRounded(qrcode, imageWidth, imageHeight, 20);
                qrImageView.setImageBitmap(roundedBitmap);
                // removeOnGlobalLayoutListener exists from API 16 onward. Removing the listener
                // after its first run stops the QR code from being rebuilt on every later layout.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    qrImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }
}
