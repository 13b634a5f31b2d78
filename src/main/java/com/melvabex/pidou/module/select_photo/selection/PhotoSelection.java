/*
 * Process-wide singleton holding the photos picked so far, identified by file path. addPhoto skips
 * a path already present, removePhoto drops the first entry with that path, and containsPhoto
 * scans linearly. saveSelection hands a copy to SavedPhotoSelection and empties this list, and
 * restoreSelection appends the saved photos back. getSelectedPhotos returns the live list, so
 * callers see and can change the stored state.
 */
package com.melvabex.pidou.module.select_photo.selection;

import com.melvabex.pidou.bean.CameraPhoto;

import java.util.ArrayList;

public class PhotoSelection {

    private static volatile PhotoSelection instance;

    private ArrayList<CameraPhoto> selectedPhotos;

    private PhotoSelection() {
        selectedPhotos = new ArrayList<>();
    }

    /**
     * Double-checked locking; the volatile field stops a thread from seeing a partly built
     * instance.
     */
    public static PhotoSelection getInstance() {
        if (instance == null) {
            synchronized (PhotoSelection.class) {
                if (instance == null) {
                    instance = new PhotoSelection();
                }
            }
        }
        return instance;
    }

    public ArrayList<CameraPhoto> getSelectedPhotos() {
        return this.selectedPhotos;
    }

    public void addPhoto(CameraPhoto photo) {
        if (!containsPhoto(photo.getFilePath())) {
            selectedPhotos.add(photo);
        }
    }

    public void removePhoto(String filePath) {
        for (CameraPhoto photo : selectedPhotos) {
            if (photo.getFilePath().equals(filePath)) {
                // Breaking right after the remove ends the for-each loop before its iterator can
                // throw ConcurrentModificationException.
                this.selectedPhotos.remove(photo);
                break;
            }
        }
    }

    public int getSelectedCount() {
        return this.selectedPhotos.size();
    }

    public boolean containsPhoto(String photoFilePath) {
        for (CameraPhoto photo : this.selectedPhotos) {
            if (photo.getFilePath().equals(photoFilePath)) {
                return true;
            }
        }
        return false;
    }

    public void clearSelection() {
        selectedPhotos.clear();
    }

    public void saveSelection() {
        SavedPhotoSelection.getInstance().setPhotos(selectedPhotos);
        clearSelection();
    }

    public void restoreSelection() {
        // addAll skips the path check in addPhoto, so a photo that is already selected gets added
        // a second time.
        selectedPhotos.addAll(SavedPhotoSelection.getInstance().getPhotos());
    }

}
