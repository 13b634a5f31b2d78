/*
 * Loads camera photos through DelayUtils callbacks and hands them to the attached view's
 * addPhotos. In each loader, subscribe queries the whole media store list from the data source and
 * emits it, and onNext forwards that list to the view. The folder loader also removes every photo
 * whose parent directory differs from the requested path before emitting. Errors reach only the
 * log, so the view gets no call when a query fails.
 */
package com.melvabex.pidou.module.select_photo.preview.presenter;

import android.content.Context;

import com.melvabex.pidou.bean.CameraPhoto;
import com.melvabex.pidou.module.select_photo.preview.view.PreviewPhotoView;
import com.melvabex.pidou.module.select_photo.select.source.MediaStorePhotoSource;
import com.melvabex.pidou.module.select_photo.select.source.PhotoDataSource;

import common.base.BasePresenter;
import common.utils.CollectionUtils;
import common.utils.DelayUtils;
import common.utils.Logger;

import io.reactivex.ObservableEmitter;

import java.util.List;

public class PreviewPhotoPresenter extends BasePresenter<PreviewPhotoView> {

    /**
     * Set once in the constructor to the MediaStore-backed source and shared by both loaders.
     */
    private PhotoDataSource photoQuery;

    public PreviewPhotoPresenter() {
        this.photoQuery = new MediaStorePhotoSource();
    }

    public void loadAllPhotos(final Context context) {
        DelayUtils.execute(new DelayUtils.DelayCallback() {
            public void deliverPhotos(List<CameraPhoto> photos) {
                getView().addPhotos(photos);
            }

            @Override
            public void onError(Throwable e) {
                Logger.error("查询图片报错:" + e.getMessage());
            }

            @Override
            public void subscribe(ObservableEmitter e) throws Exception {
                List<CameraPhoto> photos = photoQuery.getAllPhotos(context);
                e.onNext(photos);
            }

            @Override
            public void onNext(Object result) {
                // The cast holds because subscribe above emits only the List returned by
                // getAllPhotos.
                deliverPhotos((List<CameraPhoto>) result);
            }
        });

    }

    public void loadFolderPhotos(final Context context, final String folderPath) {
        DelayUtils.execute(new DelayUtils.DelayCallback() {
            public void deliverPhotos(List<CameraPhoto> photos) {
                getView().addPhotos(photos);
            }

            @Override
            public void onError(Throwable e) {
                Logger.error("查询图片报错:" + e.getMessage());
            }

            @Override
            public void subscribe(ObservableEmitter e) throws Exception {
                // The folder is not passed to the query, so the full list is fetched and then
                // narrowed in memory.
                List<CameraPhoto> photos = photoQuery.getAllPhotos(context);
                // drop photos that are not directly inside the requested folder
                CollectionUtils.removeIf(photos, new CollectionUtils.Filter<CameraPhoto>() {
                    @Override
                    public boolean accept(CameraPhoto photo) {
                        // For "/sdcard/DCIM/a.jpg" this gives "/sdcard/DCIM", and
                        // "/sdcard/DCIM/sub/b.jpg" gives "/sdcard/DCIM/sub", so only an exact
                        // match with folderPath survives. A path with no "/" makes lastIndexOf
                        // return -1, and substring then throws.
                        String folder = photo.getFilePath().substring(0, photo.getFilePath().lastIndexOf("/"));
                        return !folderPath.equals(folder);
                    }
                });
                e.onNext(photos);
            }

            @Override
            public void onNext(Object o) {
                // Same unchecked cast as in loadAllPhotos; the object is the filtered list emitted
                // above.
                deliverPhotos((List<CameraPhoto>) o);
            }
        });


    }

}
