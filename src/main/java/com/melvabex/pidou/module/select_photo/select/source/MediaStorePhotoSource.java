package com.melvabex.pidou.module.select_photo.select.source;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.melvabex.pidou.bean.CameraPhoto;

import common.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MediaStorePhotoSource implements PhotoDataSource {

    private static final String durationColumn = "duration";
    /**
     * The reading loops fetch columns by index into this array (0 id, 1 path, 2 mime, 3 width, 4
     * height, 5 size, 6 duration), so reordering entries changes which setter receives which
     * value.
     */
    private static final String[] PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
            MediaStore.MediaColumns.SIZE,
            durationColumn
    };


    /**
     * Binds the single media_type=? placeholder that buildSelection produces, limiting results to
     * image rows.
     */
    private static final String[] imageArgs =
            { String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)};

    private static final String[] imageArgsAlt =
            { String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)};

    private static final String excludeImageFilter = "!='image/*'";

    private long maxDuration = 0;
    private long minDuration = 0;

    /**
     * Same as getPhotosFiltered with the flag false, so the list covers all non-webp images larger
     * than zero bytes.
     */
    @Override
    public List<CameraPhoto> getAllPhotos(Context context) {
        return getPhotosFiltered(context,false);
    }

    /**
     * Looks up one image by exact file path. If no row matches (not indexed, webp, zero size or
     * not an image), null is returned. If several rows match, the most recently modified one is
     * returned.
     */
    @Override
    public CameraPhoto getPhotoByPath(Context context, String photoPath) {
        long currentTime = System.currentTimeMillis();
        List<CameraPhoto> result = new ArrayList<>();
        // Image id to thumbnail file path. If the thumbnail table has several rows for one image,
        // the last row read wins.
        Map<Long, String>  thumbnailPath= new HashMap<>();

        Cursor thumbnailCursor = null;
        Cursor mediaCursor = null;
        try {
            String root = Environment
                    .getExternalStorageDirectory().toString();

            ContentResolver contentResolver = context.getContentResolver();

            // 查询缩略图
            thumbnailCursor = contentResolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Thumbnails.IMAGE_ID,
                            MediaStore.Images.Thumbnails.DATA,},
                    null,
                    null, null);
            while (thumbnailCursor.moveToNext()) {
                long image_id = thumbnailCursor.getLong(thumbnailCursor.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID));
                String image_path = thumbnailCursor.getString(thumbnailCursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA));
                thumbnailPath.put(image_id, image_path);
            }

            //加载原图
            Uri queryUri = MediaStore.Files.getContentUri("external");
            // The selection has two placeholders, media_type=? and then _data=?, so the arguments
            // must follow that order. The path must match the stored _data string exactly.
            mediaCursor = contentResolver
                    .query(queryUri,
                            PROJECTION,
                            buildSelectionWithData(false),
                            new String[]{String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),photoPath},
                            MediaStore.Files.FileColumns.DATE_MODIFIED + " desc"
                    );

            Logger.log("图片总数:" + mediaCursor.getCount());
            while (mediaCursor.moveToNext()) {
                long imageId = mediaCursor.getLong(mediaCursor.getColumnIndex(PROJECTION[0]));
                String imagePath = mediaCursor.getString(mediaCursor.getColumnIndex(PROJECTION[1]));

                CameraPhoto photo = new CameraPhoto();
                photo.setMediaId(imageId);
                photo.setFilePath(imagePath);

                String mimeType = mediaCursor.getString(mediaCursor.getColumnIndex(PROJECTION[2]));
                if("image/*".equals(mimeType))
                {
                    mimeType = getMimeType(imagePath);
                }
                photo.setMimeType(mimeType);

                photo.setWidth(mediaCursor.getInt(mediaCursor.getColumnIndex(PROJECTION[3])));
                photo.setHeight(mediaCursor.getInt(mediaCursor.getColumnIndex(PROJECTION[4])));
                photo.setFileSize(mediaCursor.getLong(mediaCursor.getColumnIndex(PROJECTION[5])));
                photo.setDuration(mediaCursor.getLong(mediaCursor.getColumnIndex(PROJECTION[6])));

                // Photos that have no thumbnail, or whose thumbnail path is empty, use the full
                // image path, so thumbPath is set for every row with a path.
                String thumbPath = thumbnailPath.get(imageId);
                if(!TextUtils.isEmpty(thumbPath))
                {
                    photo.setThumbPath(thumbPath);
                }
                else
                {
                    photo.setThumbPath(imagePath);
                }

                result.add(photo);
            }
        } finally {
            // Closing here covers both normal completion and an exception thrown mid-query. A
            // cursor that is null or already closed is skipped.
            if (mediaCursor != null && !mediaCursor.isClosed()) {
                mediaCursor.close();
            }
            if (thumbnailCursor != null && !thumbnailCursor.isClosed()) {
                thumbnailCursor.close();
            }
        }
        Logger.log("查询图片耗时:"+(System.currentTimeMillis() - currentTime) +"毫秒");
        // Because rows are sorted newest first, index 0 is the most recently modified match.
        return result.isEmpty() ? null : result.get(0);
    }

    @Override
    public List<CameraPhoto> getPhotosFiltered(Context context, boolean isSortByOrientation) {
        long currentTime = System.currentTimeMillis();
        List<CameraPhoto> result = new ArrayList<>();
        Map<Long, String>  thumbnailPath= new HashMap<>();

        Cursor thumbnailCursor = null;
        Cursor mediaCursor = null;
        try {
            String root = Environment
                    .getExternalStorageDirectory().toString();

            ContentResolver contentResolver = context.getContentResolver();

            // 查询缩略图
            thumbnailCursor = contentResolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Thumbnails.IMAGE_ID,
                            MediaStore.Images.Thumbnails.DATA,},
                    null,
                    null, null);
            while (thumbnailCursor.moveToNext()) {
                long image_id = thumbnailCursor.getLong(thumbnailCursor.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID));
                String image_path = thumbnailCursor.getString(thumbnailCursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA));
                thumbnailPath.put(image_id, image_path);
            }

            //加载原图
            Uri queryUri = MediaStore.Files.getContentUri("external");

            // Uses buildSelection(false) for every call, so the orientation argument does not
            // change the rows returned.
            mediaCursor = contentResolver
                    .query(queryUri,
                            PROJECTION,
                            buildSelection(false),
                            imageArgs,
                            MediaStore.Files.FileColumns.DATE_MODIFIED + " desc"
                    );

            Logger.log("图片总数:" + mediaCursor.getCount());
            while (mediaCursor.moveToNext()) {
                long imageId = mediaCursor.getLong(mediaCursor.getColumnIndex(PROJECTION[0]));
                String imagePath = mediaCursor.getString(mediaCursor.getColumnIndex(PROJECTION[1]));

                CameraPhoto photo = new CameraPhoto();
                photo.setMediaId(imageId);
                photo.setFilePath(imagePath);

                String mimeType = mediaCursor.getString(mediaCursor.getColumnIndex(PROJECTION[2]));
                if("image/*".equals(mimeType))
                {
                    mimeType = getMimeType(imagePath);
                }
                photo.setMimeType(mimeType);

                photo.setWidth(mediaCursor.getInt(mediaCursor.getColumnIndex(PROJECTION[3])));
                photo.setHeight(mediaCursor.getInt(mediaCursor.getColumnIndex(PROJECTION[4])));
                photo.setFileSize(mediaCursor.getLong(mediaCursor.getColumnIndex(PROJECTION[5])));
                photo.setDuration(mediaCursor.getLong(mediaCursor.getColumnIndex(PROJECTION[6])));

                String thumbPath = thumbnailPath.get(imageId);
                // Same rule as the single-photo lookup: an empty or missing thumbnail path falls
                // back to the image path.
                if(!TextUtils.isEmpty(thumbPath))
                {
                    photo.setThumbPath(thumbPath);
                }
                else
                {
                    photo.setThumbPath(imagePath);
                }

                result.add(photo);
            }
        } finally {
            if (mediaCursor != null && !mediaCursor.isClosed()) {
                mediaCursor.close();
            }
            if (thumbnailCursor != null && !thumbnailCursor.isClosed()) {
                thumbnailCursor.close();
            }
        }
        Logger.log("查询图片耗时:"+(System.currentTimeMillis() - currentTime) +"毫秒");
        return result;
    }

    private String buildDurationSelection(long maxLimit, long minLimit) {
        long maxDuration = this.maxDuration == 0 ? Long.MAX_VALUE : this.maxDuration;
        maxDuration = maxLimit == 0 ? maxDuration : Math.min(maxDuration, maxLimit);
        return String.format(Locale.CHINA,
                "%d <%s duration and duration <= %d",
                Math.max(minLimit, this.minDuration),
                Math.max(minLimit, this.minDuration) == 0 ? "" : "=",
                maxDuration
        );
    }

    private static String buildSelection(boolean isSortByOrientation) {
        String sb = "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                + (isSortByOrientation ? " AND " + MediaStore.Files.FileColumns.MIME_TYPE + excludeImageFilter : "")
                + " AND " + MediaStore.MediaColumns.MIME_TYPE + "!='image/webp') AND " + MediaStore.MediaColumns.SIZE + ">0";
        Logger.log("查询sd卡媒体文件的sql语句:"+ sb);
        return sb;
    }

    /**
     * Builds the same text as buildSelection, then adds "AND _data=?" at the end. The path
     * argument therefore comes after the media type argument.
     */
    private static String buildSelectionWithData(boolean isSortByOrientation) {
        String sb = "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                + (isSortByOrientation ? " AND " + MediaStore.Files.FileColumns.MIME_TYPE + excludeImageFilter : "")
                + " AND " + MediaStore.MediaColumns.MIME_TYPE + "!='image/webp') AND " + MediaStore.MediaColumns.SIZE + ">0"
                + " AND " + MediaStore.MediaColumns.DATA + "=?";
        Logger.log("查询sd卡媒体文件的sql语句:"+ sb);
        return sb;
    }

    /**
     * Takes the extension from the path or URL string and looks it up in the platform mime map. It
     * returns null when the map knows no type for that extension.
     */
    public static String getMimeType(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    /**
     * This source returns no video list; callers get null, not an empty list.
     */
    @Override
    public List<CameraPhoto> getVideos(Context context) {
        return null;
    }
}
