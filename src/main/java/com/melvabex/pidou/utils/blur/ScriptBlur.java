/*
 * Blurs a bitmap with the platform RenderScript Gaussian intrinsic through one lazily created
 * shared instance; each call scales, blurs into a new bitmap and frees every RenderScript object
 * it created.
 */
package com.melvabex.pidou.utils.blur;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * Android 自带的高斯模糊算法，适用于sdk 17以上
 */
public class ScriptBlur {
    private static volatile ScriptBlur instance;

    private ScriptBlur(){

    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the lock stops two threads from each creating one.
     */
    public static ScriptBlur getInstance() {
        if(null == instance) {
            synchronized (ScriptBlur.class) {
                if(null == instance) {
                    instance = new ScriptBlur();
                }
            }
        }
        return instance;
    }


    /**
     * 实现高斯模糊，系统高斯模糊算法
     * @param bitmap
     * @param radius
     * @return
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public Bitmap blur(Context context, Bitmap bitmap, float radius, int scaleW, int scaleH){
        // The blur runs on the scaled copy, not the source; outBitmap copies it so both
        // allocations share one size and format.
        Bitmap inBitmap = Bitmap.createScaledBitmap(bitmap,scaleW,scaleH,false);
        Bitmap outBitmap = Bitmap.createBitmap(inBitmap);
        RenderScript rs = RenderScript.create(context);
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation allIn = Allocation.createFromBitmap(rs, inBitmap);
        Allocation allOut = Allocation.createFromBitmap(rs, outBitmap);
        // The intrinsic accepts radii above 0 up to 25, and setRadius throws for other values.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1){
            blurScript.setRadius(radius);
        }
        blurScript.setInput(allIn);
        blurScript.forEach(allOut);
        allOut.copyTo(outBitmap);
        allIn.destroy();
        allOut.destroy();
        blurScript.destroy();
        rs.destroy();
        return outBitmap;
    }
}
