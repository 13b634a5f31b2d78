/*
 * Encodes a string into a QR code bitmap with ZXing. createQrBitmap fixes UTF-8, error correction
 * level H, a margin of 2 and black on white, then calls createQrBitmapWithOptions. That method
 * builds the encoding hints, encodes a BitMatrix at the requested pixel size and copies each bit
 * into an ARGB_8888 bitmap. It returns null for empty content, a negative size or a
 * WriterException.
 */
package com.melvabex.pidou.module.accept_apprentice_rewards;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QrCodeGenerator {

    /**
     * Returns null when the content is empty or encoding fails.
     */
    @Nullable
    public static Bitmap createQrBitmap(String urlStr, int imageWidth, int imageHeight) {
        return createQrBitmapWithOptions(urlStr, imageWidth, imageHeight, "UTF-8", "H", "2", Color.BLACK, Color.WHITE);
    }

    @Nullable
    public static Bitmap createQrBitmapWithOptions(String content,
                                                   int imageWidth, int imageHeight,
                                                   @Nullable String characterSet,
                                                   @Nullable String errorCorrectionLevel,
                                                   @Nullable String margin,
                                                   @ColorInt int colorBlack,
                                                   @ColorInt int colorWhite) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        //生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
        if (imageWidth < 0 || imageHeight < 0) {
            return null;
        }
        try {
            /**
             * 1.矩阵二维码,有容错机制,一般遮住一小部分,还是可以正常扫描
             */
            Hashtable hints = new Hashtable();
            // Only non-empty options become hints, so passing null for any option leaves ZXing's
            // default for that option.
            if (!TextUtils.isEmpty(characterSet)) {
                hints.put(EncodeHintType.CHARACTER_SET, characterSet);
            }
            if (!TextUtils.isEmpty(errorCorrectionLevel)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, errorCorrectionLevel);
            }
            if (!TextUtils.isEmpty(margin)) {
                hints.put(EncodeHintType.MARGIN, margin);
            }
            /**
             * width,height ：二维码的宽和高
             */
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, imageWidth, imageHeight, hints);
            // The pixels are stored row by row: pixel (x, y) is at y * imageWidth + x, so x=5, y=2
            // in a 100-pixel-wide image is index 205.
            int[] pixels = new int[imageWidth * imageHeight];
            /**
             * 2.设置二维码为彩色
             */
            for (int y = 0; y < imageHeight; y++) {
                for (int x = 0; x < imageWidth; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * imageWidth + x] = colorBlack;//黑色色块像素设置
                    } else {
                        pixels[y * imageWidth + x] = colorWhite;  // 白色色块像素设置
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
            // The stride equals imageWidth because the rows are packed with no padding.
            bitmap.setPixels(pixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }
}
