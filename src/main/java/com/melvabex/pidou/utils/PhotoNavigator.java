/*
 * Builds the intents for the photo browser and the photo preview. Every browse entry point passes
 * through to openBrowsePhotoWithOrigin, either fixing origin at 0 or handing it on, and item and
 * photos travel as JSON strings. The preview gets either the selected CameraPhoto list or a folder
 * path with a start index.
 */
package com.melvabex.pidou.utils;

import android.app.Activity;
import android.content.Intent;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvabex.pidou.R;
import com.melvabex.pidou.bean.BrowseJokePhoto;
import com.melvabex.pidou.bean.CameraPhoto;
import com.melvabex.pidou.bean.DataAllBean;
import com.melvabex.pidou.bean.MediaDTO;
import com.melvabex.pidou.module.browse_photo.view.BrowsePhotoActivity;
import com.melvabex.pidou.module.select_photo.preview.view.PreviewPhotoActivity;

import common.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the photo browser and the photo preview with the extras they read. The photo view
 * arguments are the tapped images; the browser opens with the zoom-in transition instead.
 */
public class PhotoNavigator {

    public static void openBrowsePhotoWithOrigin(Activity activity, DataAllBean item, BrowseJokePhoto photos, int position, int origin, SimpleDraweeView photoView) {
        Intent intent = new Intent(activity, BrowsePhotoActivity.class);
        List<MediaDTO> mediaList = photos.getMediaDTOList();
        // The index of the photo shown first; openPreviewPhoto sends its start index under the
        // same key.
        intent.putExtra("photo_position", position);
        intent.putExtra("browse_joke_photo_json", JsonUtils.toJson(photos));
        intent.putExtra("dataallbean_json", JsonUtils.toJson(item));
        // True only for a single photo marked long, for example one MediaDTO whose isLongPic is
        // true; a null list, several photos or one normal picture give false.
        intent.putExtra("is_long_photo", mediaList != null && mediaList.size() == 1 && mediaList.get(0).isLongPic());
        intent.putExtra("enter_browse_media_origin", origin);
        activity.startActivity(intent);
        // Runs right after startActivity, so the zoom-in animations replace the default transition
        // for this launch.
        activity.overridePendingTransition(R.anim.open_enter_zoom_in, R.anim.open_exit_zoom_in);
    }

    public static void openBrowsePhoto(Activity activity, DataAllBean item, BrowseJokePhoto photos, int position, SimpleDraweeView photoView) {
        openBrowsePhotoWithOrigin(activity, item, photos, position, 0, photoView);
    }

    public static void openBrowseJokePhoto(Activity activity, BrowseJokePhoto photos, int position) {
        // This entry point has no joke item, so null goes in as the item.
        openBrowsePhotoWithOrigin(activity, null, photos, position, 0, null);
    }

    public static void browseJokePhotos(Activity activity, DataAllBean item, BrowseJokePhoto photos, int position, int origin, SimpleDraweeView photoView) {
        openBrowsePhotoWithOrigin(activity, item, photos, position, origin, photoView);
    }

    public static void browseCommentPhotos(Activity activity, DataAllBean item, BrowseJokePhoto photos, int position, SimpleDraweeView photoView) {
        openBrowsePhotoWithOrigin(activity, item, photos, position, 0, photoView);
    }

    /**
     * Previews the photos already selected.
     */
    public static void openCameraPreview(Activity activity, ArrayList<CameraPhoto> photos) {
        Intent intent = new Intent(activity, PreviewPhotoActivity.class);
        // Marks a preview of the current selection, unlike the folder preview below, which sends
        // no such flag.
        intent.putExtra("is_click_preview", true);
        intent.putExtra("CameraPhotos", photos);
        activity.startActivity(intent);
    }

    /**
     * Previews the photos of a folder, starting at position; the preview loads them itself.
     */
    public static void openPreviewPhoto(Activity activity, String folderPath, int position) {
        Intent intent = new Intent(activity, PreviewPhotoActivity.class);
        intent.putExtra("photo_position", position);
        intent.putExtra("PhotoFolderPath", folderPath);
        activity.startActivity(intent);
    }
}
