/*
 * Shrinks an image given by a file or content URI to fit a maximum width and height, keeping its
 * aspect ratio, and can write it compressed to a file. compress resolves the path, reads only the
 * bounds, and picks a target size and a power-of-two sample size. It then decodes at the reduced
 * size, scales away any excess, and saves if an output file is set. It returns null when the path
 * cannot be resolved or decoding fails.
 */
package com.melvabex.pidou.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCompressor {

    public static final String SCHEME_FILE = "file";
    public static final String SCHEME_CONTENT = "content";

    /**
     * Settings for one compress call: sourceUri must be set, and a null outputFile skips saving.
     */
    public static class CompressOptions {

        public  final static int DEFAULT_MAX_WIDTH = 400;
        public  final static int DEFAULT_MAX_HEIGHT = 800;

        //要压缩的图片地址
        public Uri sourceUri;

        // 压缩输出文件
        public File outputFile;

        // 最大宽度, 默认400
        public int maxWidth = DEFAULT_MAX_WIDTH;

        // 最大高度, 默认800
        public int maxHeight = DEFAULT_MAX_HEIGHT;

        // 压缩格式, 默认JPEG
        public Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;

        // 压缩比, 默认30
        public int quality = 30;
    }

    public Bitmap compress(Context context, CompressOptions compressOptions) {

        String filePath = getFilePath(context, compressOptions.sourceUri);
        if (filePath == null) {
            return null;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass fills outWidth and outHeight without allocating any pixels.
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(filePath, options);
        final int originalWidth = options.outWidth;
        final int originalHeight = options.outHeight;

        // Called twice with the arguments swapped. For a 1200x1600 source with limits 400x800, the
        // width stays 400; for the height, 800*0.75=600 exceeds 400, so the height becomes
        // 400/0.75=533.
        int finalWidth = calculateTargetSize(compressOptions.maxWidth, compressOptions.maxHeight, originalWidth, originalHeight);
        int finalHeight = calculateTargetSize(compressOptions.maxHeight, compressOptions.maxWidth, originalHeight, originalWidth);

        options.inJustDecodeBounds = false;
        options.inSampleSize = calculateSampleSize(originalWidth, originalHeight, finalWidth, finalHeight);

        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) {
            return null;
        }
        if (bitmap.getWidth() > finalWidth || bitmap.getHeight() > finalHeight) {
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, finalWidth, finalHeight, true);
            // The larger decode is recycled once the scaled copy exists.
            bitmap.recycle();
            bitmap = scaledBitmap;
        }

        if (compressOptions.outputFile != null) {
            // A failed save is only logged, and the bitmap is returned either way.
            saveBitmap(compressOptions, bitmap);
        }

        return bitmap;
    }

    private void saveBitmap(CompressOptions compressOptions, Bitmap bitmap) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(compressOptions.outputFile);
        } catch (FileNotFoundException e) {
            Log.e("ImageCompress", e.getMessage());
            return;
        }
        try {
            bitmap.compress(compressOptions.format, compressOptions.quality, fos);
        } finally {
            try {
                fos.close();
            } catch (IOException e) {
                Log.e("ImageCompress", e.toString());
            }
        }
    }

    /**
     * Returns the largest power of two, at least 1, that does not exceed the smaller shrink ratio.
     * For 1200x1600 to 400x533 the ratios are 3 and about 3.002, so n stops at 2 and the image
     * decodes at 600x800.
     */
    private static int calculateSampleSize(int originalWidth, int originalHeight, int requiredWidth, int requiredHeight) {

        double widthRatio = (double) originalWidth / (double) requiredWidth;
        double heightRatio = (double) originalHeight / (double) requiredHeight;
        double powerOf2 = Math.min(widthRatio, heightRatio);

        float n = 1.0f;
        while ((n * 2) <= powerOf2) {
            n *= 2;
        }
        return (int) n;
    }

    private String getFilePath(Context context, Uri uri) {
        String result = null;

        if (SCHEME_CONTENT.equalsIgnoreCase(uri.getScheme())) {
            // Only the first row's DATA column is used, and the cursor is closed even if reading
            // throws. Schemes other than content and file give null.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor == null) {
                return null;
            }

            try {
                if (cursor.moveToNext()) {
                    result = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                }
            } finally {
                cursor.close();
            }
        }

        if (SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
            result = uri.getPath();
        }

        return result;
    }

    /**
     * If both limits are 0, the original side is kept. If only the first limit is 0, the side is
     * scaled by the second limit's ratio; if only the second is 0, the first limit is taken.
     * Otherwise the first limit is used unless the matching other side would pass the second
     * limit.
     */
    private static int calculateTargetSize(int requiredWidth, int requiredHeight, int originalWidth, int originalHeight) {

        int finalSize = 0;
        if (requiredWidth == 0 && requiredHeight == 0) {
            finalSize = originalWidth;
        } else if (requiredWidth == 0) {
            finalSize = (int) (originalWidth * ((double) requiredHeight / originalHeight));
        } else if (requiredHeight == 0) {
            finalSize = requiredWidth;
        } else {

            double heightRatio = (double) originalHeight / (double) originalWidth;
            double requiredHeightToWidth = requiredWidth * heightRatio;

            if (requiredHeightToWidth > requiredHeight) {
                finalSize = (int) ((double) requiredHeight / heightRatio);
            } else {
                finalSize = requiredWidth;
            }
        }

        return finalSize;
    }
}
