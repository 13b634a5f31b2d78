/*
 * Keeps the photo-browsing view passed to its constructor and does nothing else with it.
 */
package com.melvabex.pidou.module.browse_photo.presenter;

import com.melvabex.pidou.module.browse_photo.view.BrowsePhotoView;

/**
 * 查看大图
 */

public class BrowsePhotoPresenter  {

    private BrowsePhotoView view;
    public BrowsePhotoPresenter(BrowsePhotoView view) {
        this.view = view;
    }
}
