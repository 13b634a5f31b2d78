package com.melvabex.pidou.module.browse_photo.view;

/**
 * 查看大图
 */

public interface BrowsePhotoView {
}
