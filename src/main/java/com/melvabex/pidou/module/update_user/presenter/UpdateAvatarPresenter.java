/*
 * Uploads a chosen image as the current user's new avatar and reports the result to the attached
 * UpdateAvatarView. uploadAvatar builds a multipart form holding the user's id and the image, then
 * sends it through the shared ApiClient. On success it stores the returned head picture in
 * UserManager before notifying the view; on failure it passes the error pair straight to onError.
 */
package com.melvabex.pidou.module.update_user.presenter;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import com.melvabex.pidou.db.entity.UserInfo;

import common.base.BasePresenter;
import common.utils.JsonUtils;
import common.utils.Logger;
import common.model.StringPair;

import com.melvabex.pidou.api.ApiClient;
import com.melvabex.pidou.module.update_user.view.UpdateAvatarView;
import com.melvabex.pidou.user.UserManager;

import java.io.File;

public class UpdateAvatarPresenter extends BasePresenter<UpdateAvatarView> {
    public void uploadAvatar(final File file) {
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("userId", UserManager.getInstance().getUserInfo().getId())
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();

        ApiClient.getInstance().request(
                ApiClient.getInstance().getApi().uploadAvatar(requestBody),
                new ApiClient.ResultCallback<UserInfo>() {
                    @Override
                    public void onFailure(StringPair errorData) {
                        getView().onError(errorData);
                    }

                    @Override
                    public void onSuccess(UserInfo data) {
                        Logger.log("修改头像成功:" + JsonUtils.toJson(data));
                        // The cache is updated before the view hears of success, so any screen
                        // reading UserManager afterwards sees the new picture.
                        UserManager.getInstance().updateHeadPic(data.getHeadPic());
                        // The local file is passed along with the server's value, so the view can
                        // show the image already on disk.
                        getView().onAvatarUpdated(file, data.getHeadPic());
                    }
                }
        );
    }
}
