/*
 * Profile screen showing the user's avatar, nickname and WeChat ID, read from UserManager on every
 * onResume so edits made on the nickname and WeChat screens show up on return. Tapping the
 * nickname or WeChat row opens that editing screen. Tapping the avatar row opens a dialog offering
 * album, camera or cancel. For album and camera, the activity passes itself to the photo helper as
 * the StringCallback, so onResult receives the chosen path. The image is processed, uploaded by
 * UpdateAvatarPresenter, and the presenter's callbacks end the loading state and toast the
 * outcome.
 */
package com.melvabex.pidou.module.update_user.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvabex.pidou.R;
import com.melvabex.pidou.base.BaseSGReturnUserInfoActivity;
import com.melvabex.pidou.db.entity.UserInfo;
import com.melvabex.pidou.module.update_user.presenter.UpdateAvatarPresenter;
import com.melvabex.pidou.user.UserManager;
import com.melvabex.pidou.utils.BizUtils;
import com.melvabex.pidou.utils.photo.callback.FileCallback;
import com.melvabex.pidou.utils.photo.callback.StringCallback;
import com.melvabex.pidou.weiget.AvatarDialog;

import common.base.MvpPresenter;
import common.utils.FileUriUtils;
import common.utils.LoadingUtil;
import common.utils.Logger;
import common.utils.ToastUtils;
import common.model.StringPair;

import java.io.File;

public class UpdateUserInfoActivity extends BaseSGReturnUserInfoActivity implements UpdateAvatarView ,StringCallback{

    @BindView(R.id.sdv_avatar)
    SimpleDraweeView sdvAvatar;
    @BindView(R.id.ll_avatar)
    LinearLayout llAvatar;
    @BindView(R.id.tv_nickname)
    TextView tvNickName;
    @BindView(R.id.ll_nickname)
    LinearLayout llNickname;
    @BindView(R.id.tv_weChat)
    TextView tvWeChat;
    @BindView(R.id.tv_holder)
    TextView tvHolder;



    @Override
    public MvpPresenter getPresenter() {
        // A fresh presenter is made per call; uploads go through getCurrentPresenter.
        return createPresenter();
    }



    @Override
    public void initView() {
        setContentView(R.layout.activity_update_userinfo);
        ButterKnife.bind(this);
    }

    @Override
    public void initBundle(Bundle bundle) {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }

    public UpdateAvatarPresenter createPresenter() {
        return new UpdateAvatarPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        // With no user held, the views keep whatever they showed before.
        if (userInfo != null) {
            Logger.log("weixinhao"+userInfo.getWeChat());
            BizUtils.loadAvatar(sdvAvatar, userInfo.getHeadPic());
            tvNickName.setText(userInfo.getNickName());
            // The placeholder text is shown only when the WeChat ID is null or empty, and hidden
            // otherwise.
            if(TextUtils.isEmpty(userInfo.getWeChat())){
                tvHolder.setVisibility(View.VISIBLE);
            }else{
                tvHolder.setVisibility(View.GONE);
            }
            tvWeChat.setText(userInfo.getWeChat());
        }
    }

    /**
     * All three rows share one handler, which branches on the clicked view's id.
     */
    @OnClick({R.id.ll_avatar, R.id.ll_nickname, R.id.ll_weChat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_avatar:
                showAvatarDialog();
                break;
            case R.id.ll_nickname:
                startNicknameActivity();
                break;
            case R.id.ll_weChat:
                startWeChatActivity();
                break;
        }
    }
    private void startWeChatActivity(){
        startActivity(new Intent(this,UpdateWeChatActivity.class));
    }
    public void startNicknameActivity() {
        startActivity(new Intent(this, UpdateNicknameActivity.class));
    }

    private void showAvatarDialog() {
        final AvatarDialog dialog = new AvatarDialog(this);
        // These views come from the dialog's own layout, so lookups use dialog.findViewById rather
        // than the activity's.
        TextView localAlbumView = (TextView) dialog.findViewById(R.id.tv_local_album);
        TextView takePhotoView = (TextView) dialog.findViewById(R.id.tv_take_photo);
        TextView cancelView = (TextView) dialog.findViewById(R.id.tv_cancl);
        localAlbumView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed right after the album or camera is launched, and the
                // result comes back later through onResult.
                getPhotoHelper().openAlbum(UpdateUserInfoActivity.this);
                dialog.dismiss();
            }
        });

        takePhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPhotoHelper().takePhoto(UpdateUserInfoActivity.this);
                dialog.dismiss();
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }
    @Override
    public void onResult(String filePath) {
        // Loading starts before image processing and lasts until onError or onAvatarUpdated
        // dismisses it.
        LoadingUtil.show(this,"头像上传中...");
        // The processed file, not the original path, is what gets uploaded.
        getPhotoHelper().processImage(new File(filePath), new FileCallback() {
            @Override
            public void onFile(File file) {
                ((UpdateAvatarPresenter) getCurrentPresenter()).uploadAvatar(file);
            }
        });
    }

    @Override
    public void onError(StringPair error) {
        LoadingUtil.dismiss();
        ToastUtils.show(getContext(), "上传头像失败:" + error.getSecond());
    }

    @Override
    public void onAvatarUpdated(File file, String headPic) {
        LoadingUtil.dismiss();
        ToastUtils.show(getContext(), "修改头像成功");
        // The view is reset with an empty URI, then pointed at the local file rather than the
        // server's headPic.
        sdvAvatar.setImageURI("");
        sdvAvatar.setImageURI(FileUriUtils.getUri(this, file));
    }
}
