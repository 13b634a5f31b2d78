package com.melvabex.pidou.module.select_photo;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import server.PidouServer;

/**
 * The device's media store for a test: a provider under the "media" authority with the files and
 * image-thumbnail tables that the picker reads, filled with real image files on external storage.
 */
public class DeviceMedia extends ContentProvider {

    private static SQLiteDatabase db;

    /** Installs an empty media store (call once per test). */
    public static void install() {
        db = SQLiteDatabase.create(null);
        db.execSQL("create table files (_id integer primary key, _data text, mime_type text, width int, height int,"
                + " _size int, duration int, media_type int, date_modified int)");
        db.execSQL("create table thumbnails (_id integer primary key, image_id int, _data text)");
        Robolectric.setupContentProvider(DeviceMedia.class, "media");
    }

    /** Writes a seed image of the server (e.g. "grid1.png") to dir/name on external storage and indexes it. */
    public static File addImage(String dir, String name, String seed, long modified) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), dir + "/" + name);
        file.getParentFile().mkdirs();
        try (InputStream in = PidouServer.class.getResourceAsStream("seed/" + seed); FileOutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
        add(file.getPath(), name.endsWith(".gif") ? "image/gif" : "image/png", file.length(), modified);
        return file;
    }

    /** Indexes a row without writing a file (for sizes a test can't afford to write). */
    public static void add(String path, String mime, long size, long modified) {
        ContentValues v = new ContentValues();
        v.put("_data", path);
        v.put("mime_type", mime);
        v.put("width", 100);
        v.put("height", 100);
        v.put("_size", size);
        v.put("duration", 0);
        v.put("media_type", mime.startsWith("video/") ? MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO : MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        v.put("date_modified", modified);
        db.insert("files", null, v);
    }

    /** The system's media scanner: indexes each scanned file in this store, then reports it. */
    @Implements(MediaScannerConnection.class)
    public static class Scanner {
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes, MediaScannerConnection.OnScanCompletedListener callback) {
            for (String path : paths) {
                add(path, "image/jpeg", new File(path).length(), System.currentTimeMillis() / 1000);
                if (callback != null) {
                    callback.onScanCompleted(path, null);
                }
            }
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        String table = uri.getPath().contains("thumbnails") ? "thumbnails" : "files";
        return db.query(table, projection, selection, args, null, null, order);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
