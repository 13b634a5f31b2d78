/*
 * Wraps Fresco's image pipeline: it clears and pauses the pipeline, measures and reads its disk
 * cache, and loads images into SimpleDraweeViews. It can load resized local files, progressive
 * URLs with logging, and blurred URLs or resources with an optional frame. Each display method
 * builds an ImageRequest, wraps it in a controller that takes the view's current controller as the
 * old one, and sets that controller on the view. All calls go through Fresco's static entry
 * points, so Fresco must be initialized first.
 */
package com.melvabex.pidou.utils;

import android.app.ActivityManager;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.common.logging.FLog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.image.QualityInfo;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.melvabex.pidou.R;

import java.io.File;

public class FrescoHelper {

    /**
     * The VM heap limit in bytes, narrowed to int; MAX_CACHE_BYTES is half of it.
     */
    private static final int MAX_MEMORY = (int) Runtime.getRuntime().maxMemory();
    private static final int MAX_CACHE_BYTES = MAX_MEMORY / 2;

    /**
     * Picks a cache size from the per-app memory class, which is given in MB and converted to
     * bytes. Below 32 MB it returns 4 MB, below 64 MB it returns 6 MB, Gingerbread or older gets 8
     * MB, and anything else gets a quarter of the class. For example, a class of 128 becomes
     * 134217728 bytes and, on a newer SDK, yields 32 MB.
     */
    private static int calculateCacheSize(final ActivityManager am) {
        final int memoryClass = am.getMemoryClass() * 1024 * 1024;
        final int size = Math.min(memoryClass, Integer.MAX_VALUE);

        return (size < 1024 * 1024 * 32) ? 1024 * 1024 * 4 :
                (size < 1024 * 1024 * 64) ? 1024 * 1024 * 6 :
                        Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD ? 1024 * 1024 * 8 : size
                                / 4;
    }

    private static final int SMALL_CACHE_SIZE = 947912704;
    private static final String SMALL_CACHE_NAME = "ImagePipelineCacheSmall";
    private static final String DEFAULT_CACHE_NAME = "ImagePipelineCacheDefault";
    private static final int MAX_CACHE_SIZE = 2000 * 1024 * 1024;
    private static final int LOW_CACHE_SIZE = -1149239296;
    private static final int MAX_SMALL_CACHE_SIZE = 2000 * 1024 * 1024;
    private static final int LOW_SMALL_CACHE_SIZE = -1149239296;
    private static ImagePipelineConfig pipelineConfig;

    /**
     * Clears the memory caches, then the disk caches, then both together. System.gc only requests
     * a collection.
     */
    public static void clearAllCaches() {
        Fresco.getImagePipeline().clearMemoryCaches();
        Fresco.getImagePipeline().clearDiskCaches();
        Fresco.getImagePipeline().clearCaches();
        System.gc();
    }

    /**
     * New requests wait until resumePipeline is called, so each pause needs a matching resume or
     * images stop loading.
     */
    public static void pausePipeline() {
        Fresco.getImagePipeline().pause();
    }

    public static void resumePipeline() {
        Fresco.getImagePipeline().resume();
    }

    public static void displayResizedImage(SimpleDraweeView view, String localPath, int width, int height) {
        // A file-scheme URI makes Fresco read the image from local disk.
        Uri uri = new Uri.Builder().scheme("file").path(localPath).build();
        // ResizeOptions lets Fresco decode toward width x height instead of at full size.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setLocalThumbnailPreviewsEnabled(true)
                .setResizeOptions(new ResizeOptions(width, height))
                .build();
        // Passing the current controller lets Fresco reuse it instead of building a new one.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(view.getController())
                .build();
        view.setController(controller);
    }

    public static void displayImageWithLogging(SimpleDraweeView view, String url) {
        BaseControllerListener controllerListener = new BaseControllerListener() {

            @Override
            public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                logFinalImageSet(id, (ImageInfo) imageInfo, animatable);
            }

            @Override
            public void onIntermediateImageSet(String id, Object imageInfo) {
                logIntermediateImageSet(id, (ImageInfo) imageInfo);
            }

            public void logFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                Log.i("Fresco框架", "onFinalImageSet被调用,id:" + id + "<<<<imageInfo:" + imageInfo + "<<<<qualityInfo:" + animatable);
                // A final image can arrive without an ImageInfo; the size and quality log is
                // skipped then.
                if (imageInfo == null) {
                    return;
                }
                QualityInfo qualityInfo = imageInfo.getQualityInfo();
                FLog.d("Fresco框架", "Final image received! " +
                                "Size %d x %d, " +
                        "Quality level %d, good enough: %s, full quality: %s",
                        imageInfo.getWidth(),
                        imageInfo.getHeight(),
                        qualityInfo.getQuality(),
                        qualityInfo.isOfGoodEnoughQuality(),
                        qualityInfo.isOfFullQuality()
                );
            }

            public void logIntermediateImageSet(String id, ImageInfo imageInfo) {
                Log.i("Fresco框架", "onIntermediateImageSet被调用,id:" + id + "<<imageInfo:" + imageInfo.toString());
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                Log.i("Fresco框架", "onFailure被调用,id:" + id + "<<throwable:" + throwable.toString());
            }
        };
        // Progressive rendering shows partial decodes as data arrives, and these trigger the
        // intermediate callback.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setProgressiveRenderingEnabled(true)
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setTapToRetryEnabled(true)
                .setOldController(view.getController())
                .setControllerListener(controllerListener)
                .build();
        view.setController(controller);
    }


    /**
     * Sums file lengths in bytes, recursing into subdirectories. listFiles returns null when f is
     * not a readable directory; the resulting exception is caught, and the total gathered so far
     * is returned (0 at the top level).
     */
    public static long getDirectorySize(File f) {
        long size = 0;
        try {
            File flist[] = f.listFiles();
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    size = size + getDirectorySize(flist[i]);
                } else {
                    size = size + flist[i].length();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;

    }

    public static double getDiskCacheSizeMb() {

        // Integer division truncates to whole megabytes before the conversion, so a 1.5 MB cache
        // reports 1.0.
        long size = Fresco.getImagePipelineFactory().getMainFileCache().getSize() / (1024 * 1024);
        Double sizeDouble=Double.valueOf(size);
        Log.i("查看fresco缓存","缓存大小"+size);
        Log.i("查看fresco缓存","缓存大小"+sizeDouble);
        return sizeDouble;
    }

    public static void displayBlurImage(SimpleDraweeView view, String url, int iterations, int blurRadius) {
        displayBlurImageWithFrame(view, url, iterations, blurRadius, false);
    }

    /**
     * Exceptions are printed and swallowed, so the caller is never told that setup failed.
     */
    public static void displayBlurImageWithFrame(SimpleDraweeView imageView, String url, int iterations, int blurRadius, boolean frame) {
        try {
            //加画框
            if (frame) {
                // A fresh hierarchy replaces the view's existing one, so earlier hierarchy
                // settings are lost; the frame is drawn as an overlay above the image.
                GenericDraweeHierarchyBuilder builder =
                        GenericDraweeHierarchyBuilder.newInstance(imageView.getContext().getResources());

                builder.setOverlay(imageView.getContext().getResources().getDrawable(R.drawable.joke_photo_frame));
                GenericDraweeHierarchy hierarchy = builder.build();

                imageView.setHierarchy(hierarchy);
            }
            //加磨砂
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                    .setPostprocessor(new IterativeBoxBlurPostProcessor(iterations, blurRadius))
                    .build();
            DraweeController ctrl =
                    Fresco.newDraweeControllerBuilder()
                            .setOldController(imageView.getController())
                            .setImageRequest(imageRequest)
                            .build();
            imageView.setController(ctrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same blur, but the source is a drawable resource id.
     */
    public static void displayBlurResource(SimpleDraweeView imageView, int resId, int iterations, int blurRadius) {
        try {
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithResourceId(resId)
                    .setPostprocessor(new IterativeBoxBlurPostProcessor(iterations, blurRadius))
                    .build();
            DraweeController ctrl =
                    Fresco.newDraweeControllerBuilder()
                            .setOldController(imageView.getController())
                            .setImageRequest(imageRequest)
                            .build();
            imageView.setController(ctrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从fresco读缓存
     */
    public static File getCachedFile(String url) {
        // Looks up the main disk cache with a key built from the raw URL string. The cast assumes
        // the cache returns file-backed resources.
        FileBinaryResource resource = (FileBinaryResource) Fresco.getImagePipelineFactory().getMainFileCache().getResource(new SimpleCacheKey(url));
        File file = null;
        if (resource != null) {
            file = resource.getFile();
            // An entry whose file is gone counts as a miss and gives null.
            if (file != null && file.exists())
                return file;

        }
        return null;

    }

}
