package common.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Uris for files and resources, and the file path behind a Uri.
 */
public class FileUriUtils {

    /**
     * A file:// Uri, as the image loaders take for local files.
     */
    public static Uri getUri(Context context, String path) {
        return Uri.fromFile(new File(path));
    }

    public static Uri getUri(Context context, File file) {
        return Uri.fromFile(file);
    }

    public static Uri toUri(Context context, String path) {
        return getUri(context, path);
    }

    /**
     * A Uri to hand a file to another app: from 7.0 on a content:// Uri of the
     * "&lt;package&gt;.fileprovider" FileProvider, before a file:// Uri.
     */
    public static Uri getUriForFile(Context context, String path) {
        File file = new File(path);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    /**
     * A web address as it is, a local path as a file:// Uri.
     */
    public static Uri buildUri(Context context, String pathOrUrl) {
        return pathOrUrl.startsWith("/") ? Uri.fromFile(new File(pathOrUrl)) : Uri.parse(pathOrUrl);
    }

    /**
     * "res://package/id", the resource Uri of Fresco.
     */
    public static Uri buildResourceUri(String packageName, int resId) {
        return Uri.parse("res://" + packageName + "/" + resId);
    }

    /**
     * The path of a file:// Uri, or the data column of a content:// one (null when not found).
     */
    public static String getFilePath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
