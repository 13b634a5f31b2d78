/*
 * Measures and empties the app's internal and external cache directories. getCacheSize walks both
 * trees on an io thread through DelayUtils.execute and gives the formatted total to the callback
 * on the main thread. clearCache runs on the caller's thread and removes the contents of both
 * directories while keeping the directories themselves.
 */
package common.utils;

import android.content.Context;

import io.reactivex.ObservableEmitter;

import java.io.File;

/**
 * Size and clearing of the app's cache directories (internal and external).
 */
public class CacheUtil {

    /**
     * Counts off the main thread and answers on it, e.g. "1.50MB".
     */
    public static void getCacheSize(final Context context, final CacheCallback callback) {
        DelayUtils.execute(new DelayUtils.DelayCallback<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                // A missing external cache directory is null, which size counts as 0, so the sum
                // still formats; a total of 1536 bytes becomes "1.50KB".
                emitter.onNext(StringUtils.formatFileSize(size(context.getCacheDir()) + size(context.getExternalCacheDir())));
            }

            @Override
            public void onNext(String size) {
                callback.onCacheSize(size);
            }
        });
    }

    public static void clearCache(Context context) {
        delete(context.getCacheDir());
        delete(context.getExternalCacheDir());
    }

    private static long size(File file) {
        if (file == null) {
            return 0;
        }
        // A plain file's size is its length. For a directory, listFiles is non-null, so its own
        // length is replaced by the sum of its children, and an empty directory counts as 0.
        long size = file.length();
        File[] children = file.listFiles();
        if (children != null) {
            size = 0;
            for (File child : children) {
                size += size(child);
            }
        }
        return size;
    }

    /**
     * Deletes what the directory holds, not the directory.
     */
    private static void delete(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
                // Each child is emptied first because File.delete does not remove a non-empty
                // directory.
                child.delete();
            }
        }
    }

    public interface CacheCallback {
        void onCacheSize(String size);
    }
}
