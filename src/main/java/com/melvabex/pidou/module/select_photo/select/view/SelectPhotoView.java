/*
 * Callbacks the presenter uses to push results to the screen: the loaded photos with their
 * folders, or an error message.
 */
package com.melvabex.pidou.module.select_photo.select.view;

import com.melvabex.pidou.bean.CameraPhoto;
import com.melvabex.pidou.bean.PhotoFolder;

import common.base.MvpView;
import common.model.StringPair;

import java.util.List;

public interface SelectPhotoView extends MvpView {

    void showPhotoFolders(List<CameraPhoto> cameraPhotos, List<PhotoFolder> folders);

    void showError(StringPair stringPair);
}
