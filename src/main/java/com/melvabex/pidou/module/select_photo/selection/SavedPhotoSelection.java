/*
 * Singleton keeping the last confirmed photo selection after PhotoSelection clears its own list.
 * setPhotos replaces the contents with a copy of the given entries, getPhotos returns the live
 * list, and clearPhotos empties it.
 */
package com.melvabex.pidou.module.select_photo.selection;

import com.melvabex.pidou.bean.CameraPhoto;

import common.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class SavedPhotoSelection {

    private static volatile SavedPhotoSelection instance;

    private ArrayList<CameraPhoto> photos;

    private SavedPhotoSelection() {
        photos = new ArrayList<>();
    }

    public static SavedPhotoSelection getInstance() {
        if (instance == null) {
            synchronized (SavedPhotoSelection.class) {
                if (instance == null) {
                    instance = new SavedPhotoSelection();
                }
            }
        }
        return instance;
    }

    public List<CameraPhoto> getPhotos() {
        return photos;
    }

    /**
     * Copying the elements matters because PhotoSelection.saveSelection clears its source list
     * right after this call.
     */
    public void setPhotos(ArrayList<CameraPhoto> photos) {
        this.photos.clear();
        this.photos.addAll(photos);
    }

    public void clearPhotos() {
        // The check only skips the clear when the list is already empty; the list is never null
        // here.
        if (!CollectionUtils.isEmpty(this.photos)) {
            this.photos.clear();
        }
    }
}
