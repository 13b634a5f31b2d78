/*
 * Groups picker photos under a folder path, with a display name, a cover path and a count. The
 * no-arg and path-only constructors start with an empty list that callers fill through
 * getCameraPhotos. The full constructor stores the caller's list instead.
 */
package com.melvabex.pidou.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of the photo picker and the photos in it.
 */
public class PhotoFolder {
    private String folderPath;
    private String folderName;
    private String firstPhotoPath;
    /**
     * Kept apart from cameraPhotos.size(). Adding photos does not update it, so callers set it
     * themselves.
     */
    private int photoCount;
    /**
     * Starts as an empty list, so the first two constructors never leave it null. The full
     * constructor replaces it and stores null if given null.
     */
    private List<CameraPhoto> cameraPhotos = new ArrayList<>();

    public PhotoFolder() {
    }

    public PhotoFolder(String folderPath) {
        this.folderPath = folderPath;
    }

    public PhotoFolder(String folderPath, String folderName, String firstPhotoPath, int photoCount, List<CameraPhoto> cameraPhotos) {
        this.folderPath = folderPath;
        this.folderName = folderName;
        this.firstPhotoPath = firstPhotoPath;
        this.photoCount = photoCount;
        this.cameraPhotos = cameraPhotos;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getFirstPhotoPath() {
        return firstPhotoPath;
    }

    public void setFirstPhotoPath(String firstPhotoPath) {
        this.firstPhotoPath = firstPhotoPath;
    }

    public int getPhotoCount() {
        return photoCount;
    }

    public void setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
    }

    /**
     * Returns the live list, not a copy, so adding to it fills the folder.
     */
    public List<CameraPhoto> getCameraPhotos() {
        return cameraPhotos;
    }
}
