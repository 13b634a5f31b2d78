/*
 * Loads the device's photos from a media-store source off the view, groups them into folders by
 * parent directory, and hands both the flat list and the folders to the view. loadPhotoFolders
 * gives DelayUtils a callback: subscribe fetches the filtered list, onNext groups it and calls
 * showPhotoFolders, and onError logs the failure and shows a message. findCameraPhoto uses the
 * same source to look up a single photo by path.
 */
package com.melvabex.pidou.module.select_photo.select.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.melvabex.pidou.bean.CameraPhoto;
import com.melvabex.pidou.bean.PhotoFolder;
import com.melvabex.pidou.module.select_photo.select.source.MediaStorePhotoSource;
import com.melvabex.pidou.module.select_photo.select.source.PhotoDataSource;
import com.melvabex.pidou.module.select_photo.select.view.SelectPhotoView;

import common.base.BasePresenter;
import common.model.StringPair;
import common.utils.DelayUtils;
import common.utils.Logger;

import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SelectPhotoPresenter extends BasePresenter<SelectPhotoView> {

    /**
     * The single source used for both the bulk load and path lookups, created once in the
     * constructor.
     */
    private PhotoDataSource photoModel;

    public SelectPhotoPresenter() {
        photoModel = new MediaStorePhotoSource();
    }

    //查询相册
    public void loadPhotoFolders(Context context) {
        DelayUtils.execute(new DelayUtils.LoadCallback<List<CameraPhoto>>() {
            @Override
            public void subscribe(ObservableEmitter<List<CameraPhoto>> emitter) throws Exception {
                emitter.onNext(photoModel.getPhotosFiltered(context, true));
            }

            @Override
            public void onNext(List<CameraPhoto> cameraPhotos) {
                buildFolders(cameraPhotos);
            }

            public void buildFolders(List<CameraPhoto> cameraPhotos) {
                // A LinkedHashMap keeps folders in the order their first photo appears in the
                // source list, so the folder list follows that order.
                Map<String, PhotoFolder> folderMap = new LinkedHashMap<>();
                for (CameraPhoto photo : cameraPhotos) {
                    String photoPath = photo.getFilePath();
                    // Photos with a null or empty path land in no folder, but they are still in
                    // the flat list passed to the view.
                    if (TextUtils.isEmpty(photoPath)) {
                        continue;
                    }
                    //查询到文件路径不为空,才解析到文件夹
                    int pathIndex = photoPath.lastIndexOf("/");
                    // Example: "/sdcard/DCIM/Camera/a.jpg" gives the key "/sdcard/DCIM/Camera", so
                    // all files in that directory share one folder.
                    String dirPath = photoPath.substring(0, pathIndex);
                    if (!folderMap.containsKey(dirPath)) {
                        PhotoFolder photoFolder = new PhotoFolder();
                        // A folder's cover is the thumbnail of the first photo found for that
                        // directory.
                        photoFolder.setFirstPhotoPath(photo.getThumbPath());
                        photoFolder.setPhotoCount(1);
                        photoFolder.getCameraPhotos().add(photo);
                        //除了文件夹路径,还需要文件夹名,提供显示用;
                        photoFolder.setFolderPath(dirPath);
                        int folderNameIndex = dirPath.lastIndexOf("/") + 1;
                        // Example: "/sdcard/DCIM/Camera" gives the display name "Camera".
                        String folderName = dirPath.substring(folderNameIndex);
                        photoFolder.setFolderName(folderName);
                        folderMap.put(dirPath, photoFolder);
                    } else {
                        PhotoFolder folder = folderMap.get(dirPath);
                        //文件夹里不是第1张图片了
                        folder.setPhotoCount(folder.getPhotoCount() + 1);
                        folder.getCameraPhotos().add(photo);
                    }
                }
                //新建一个列表装Map的Values
                Iterator<String> keyIterator = folderMap.keySet().iterator();
                // Copies the map's values in insertion order, so the first-seen order is kept.
                List<PhotoFolder> folders = new ArrayList<>();
                while (keyIterator.hasNext()) {
                    String key = keyIterator.next();
                    PhotoFolder photoFolder = folderMap.get(key);
                    folders.add(photoFolder);
                }
                //展示文件夹
                getView().showPhotoFolders(cameraPhotos, folders);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                String msg = "查询图片报错:" + e.getMessage();
                Logger.error(msg);
                // Both builds log the full message; only debug builds put the exception text into
                // the message the user sees.
                if (Logger.isDebug) {
                    getView().showError(new StringPair("查询相册失败:" + e.getMessage()));
                } else {
                    getView().showError(new StringPair("查询相册失败"));
                }
            }
        });
    }

    /**
     * The activity treats a null result as "photo not found" and skips it.
     */
    public CameraPhoto findCameraPhoto(Context context, String photoPath) {
        return photoModel.getPhotoByPath(context, photoPath);
    }
}
