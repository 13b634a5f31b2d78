/*
 * Defines how the photo picker loads CameraPhoto entries from a Context: all photos, photos from a
 * filtered query, a single photo by path, or videos.
 */
package com.melvabex.pidou.module.select_photo.select.source;

import android.content.Context;

import com.melvabex.pidou.bean.CameraPhoto;
import com.melvabex.pidou.bean.PhotoFolder;

import java.util.List;

public interface PhotoDataSource
{
    /**
     * A callback for delivering a list of PhotoFolder results.
     */
    public interface FolderCallback
    {
        void onFoldersLoaded(List<PhotoFolder> folders);
    }

    public List<CameraPhoto> getAllPhotos(Context context);
    public CameraPhoto getPhotoByPath(Context context,String photoPath);
    public List<CameraPhoto> getPhotosFiltered(Context context,boolean isSortByOrientation);
    public List<CameraPhoto> getVideos(Context context);
}
