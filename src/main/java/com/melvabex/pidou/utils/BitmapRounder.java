/*
 * Produces a new ARGB_8888 bitmap of exactly width by height with rounded corners, stretching the
 * source to fill it. A lazily created singleton exposes the one method, which keeps no state
 * between calls.
 */
package com.melvabex.pidou.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * 图片缩放，图片圆角
 */

public class BitmapRounder {
    private static volatile BitmapRounder instance;

    private BitmapRounder() {
    }

    /**
     * Double-checked locking on the volatile field means at most one instance is created, even
     * when threads race on first access.
     */
    public static BitmapRounder getInstance() {
        if (instance == null) {
            synchronized (BitmapRounder.class) {
                if (instance == null) {
                    instance = new BitmapRounder();
                }
            }
        }
        return instance;
    }

    /**
     * 根据给定的宽和高进行拉伸和圆角化处理
     *
     * @param bitmap 源图片
     * @param width  欲生成的圆角图片宽度
     * @param height 欲生成的圆角图片高度
     * @param cornerRadius 圆角半径
     */
    public Bitmap scaleToRounded(Bitmap bitmap, int width, int height, int cornerRadius) {
        // 计算缩放比例
        float scaleWidth = width * 1.0f / bitmap.getWidth();
        // Each axis gets its own factor, so aspect ratio is not kept: a 200x100 source drawn into
        // 100x100 gets 0.5 horizontally and 1.0 vertically.
        float scaleHeight = height * 1.0f / bitmap.getHeight();
        //将图片进行缩放处理
        Matrix matrix = new Matrix();
        matrix.setScale(scaleWidth, scaleHeight); // 对Bitmap进行相应大小的缩放

        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // The shader samples the source through this matrix, so the drawing fills the output
        // without building an intermediate scaled bitmap.
        shader.setLocalMatrix(matrix);   //将缩放应用到shader上
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);
        RectF rectF = new RectF(0, 0, width, height);
        // Only pixels inside the rounded rectangle are painted, so the corners stay transparent in
        // the output.
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        return output;
    }
}
