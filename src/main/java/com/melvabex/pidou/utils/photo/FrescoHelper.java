/*
 * Configures and drives the Fresco image pipeline. getPipelineConfig builds one OkHttp-backed
 * configuration with RGB_565 bitmaps, downsampling, a memory cache sized by
 * MemoryCacheParamsSupplier, a disk cache capped at 300 MiB under getDiskCacheDir and a logging
 * request listener, then keeps it in a static field for reuse. The cache-clearing methods and the
 * two blur loaders act on the running pipeline through ImagePipelineFactory and Fresco's static
 * builders.
 */
package com.melvabex.pidou.utils.photo;

import android.app.ActivityManager;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import okhttp3.OkHttpClient;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.listener.RequestLoggingListener;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.melvabex.pidou.utils.MemoryCacheParamsSupplier;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class FrescoHelper {

    private static final String CACHE_DIR_NAME = "imagepipeline_cache";

    /**
     * A third of the maximum application memory
     */
    private static final int MAX_MEMORY = (int) Runtime.getRuntime().maxMemory();
    /**
     * Example: with a 256 MiB heap limit, maxMemory is 268,435,456 bytes and this is 89,478,485
     * bytes.
     */
    public static final int BITMAP_CACHE_SIZE = MAX_MEMORY / 3;

    /**
     * 300 * 1024 * 1024 = 314,572,800 bytes, which still fits in an int.
     */
    public static final int DISK_CACHE_MAX_SIZE = 300 * 1024 * 1024;

    private static ImagePipelineConfig pipelineConfig;

    private static ImagePipelineConfig unusedConfig;

    /**
     * Builds the configuration only on the first call; later calls return the cached object and
     * ignore their context and ActivityManager arguments.
     */
    public static ImagePipelineConfig getPipelineConfig(Context context, ActivityManager am) {
        if (pipelineConfig == null) {
            ImagePipelineConfig.Builder configBuilder = OkHttpImagePipelineConfigFactory
                    .newBuilder(context, new OkHttpClient.Builder().build());

            // Lets the pipeline resize and rotate images fetched over the network, not only local
            // ones.
            configBuilder.setResizeAndRotateEnabledForNetwork(true);

            enableDownsample(configBuilder);

            // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888 and drops alpha, halving
            // decoded bitmap memory.
            configBuilder.setBitmapsConfig(Bitmap.Config.RGB_565);

            applyMemoryAndDisk(configBuilder, context, am);

            addRequestListeners(configBuilder);

            pipelineConfig = configBuilder.build();
        }

        return pipelineConfig;
    }

    private static void applyMemoryAndDisk(ImagePipelineConfig.Builder configBuilder, Context context, ActivityManager am) {

        // The disk cache lives in a folder named CACHE_DIR_NAME inside getDiskCacheDir;
        // setNetworkFetcher replaces the fetcher set by newBuilder, so requests go through this
        // new OkHttpClient.
        configBuilder.setBitmapMemoryCacheParamsSupplier(new MemoryCacheParamsSupplier(am))
                .setMainDiskCacheConfig(DiskCacheConfig.newBuilder(context)
                        .setBaseDirectoryPath(getDiskCacheDir(context))
                        .setBaseDirectoryName(CACHE_DIR_NAME)
                        .setMaxCacheSize(DISK_CACHE_MAX_SIZE)
                        .build())
                .setNetworkFetcher(new OkHttpNetworkFetcher(new OkHttpClient()));

    }

    /**
     * On API 8 and above, which isExternalCacheSupported accepts, this returns the app's external
     * cache directory; otherwise it builds the Android/data/<package>/cache path under external
     * storage and creates it if absent.
     */
    public static File getDiskCacheDir(Context context) {

        if (isExternalCacheSupported()) {
            return context.getExternalCacheDir();
        }

        final String cacheDir = "/Android/data/" + context.getPackageName() + "/cache/";
        return getOrCreateDir(Environment.getExternalStorageDirectory().getPath() + cacheDir, "");

    }

    public static boolean isExternalCacheSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO;
    }

    /**
     * Creates parentPath and any missing ancestors, then returns a File for dirName inside it;
     * dirName itself is not created here.
     */
    public static File getOrCreateDir(String parentPath, String dirName) {
        File parentDir = new File(parentPath);
        if (!parentDir.exists()) {
            parentDir.mkdirs();
        }

        return new File(parentPath, dirName);
    }

    private static void addRequestListeners(ImagePipelineConfig.Builder configBuilder) {
        Set<RequestListener> requestListeners = new HashSet<>();
        requestListeners.add(new RequestLoggingListener());

        configBuilder.setRequestListeners(requestListeners);
    }

    private static void enableDownsample(ImagePipelineConfig.Builder configBuilder) {
        configBuilder.setDownsampleEnabled(true);
    }

    public static void clearMemoryCaches() {
        ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
    }

    public static void clearCachesOnTrim(int level) {
        // TRIM_MEMORY_MODERATE and the higher levels such as TRIM_MEMORY_COMPLETE clear the memory
        // caches; lower levels keep them.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
            try {
                ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Loads url into the view with an iterative box blur applied after decoding; passing the
     * view's current controller to setOldController lets Fresco reuse it instead of building a new
     * one. Any exception is printed and the view keeps its old controller.
     */
    public static void blurUrlInto(SimpleDraweeView draweeView,
                                   String url,
                                   int iterations,
                                   int blurRadius) {

        try {
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                    .setPostprocessor(new IterativeBoxBlurPostProcessor(iterations, blurRadius))
                    .build();

            PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder()
                    .setOldController(draweeView.getController());

            DraweeController draweeController = controllerBuilder.setImageRequest(imageRequest)
                    .build();

            draweeView.setController(draweeController);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as blurUrlInto, but the source is a drawable resource id instead of a URL.
     */
    public static void blurResourceInto(SimpleDraweeView draeView,
                                        int resId,
                                        int iterations,
                                        int blurRadius) {

        try {
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithResourceId(resId)
                    .setPostprocessor(new IterativeBoxBlurPostProcessor(iterations, blurRadius))
                    .build();

            PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder()
                    .setOldController(draeView.getController());

            DraweeController draweeController = controllerBuilder.setImageRequest(imageRequest)
                    .build();

            draeView.setController(draweeController);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
