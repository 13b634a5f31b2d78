/*
 * Contract through which the preview presenter delivers loaded photos to the screen.
 */
package com.melvabex.pidou.module.select_photo.preview.view;

import com.melvabex.pidou.bean.CameraPhoto;

import common.base.MvpView;

import java.util.List;

public interface PreviewPhotoView extends MvpView {

    void addPhotos(List<CameraPhoto> photos);

}
