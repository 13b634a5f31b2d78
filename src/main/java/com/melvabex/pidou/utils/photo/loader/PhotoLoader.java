/*
 * Loads images through the Fresco pipeline: it checks and reads the disk cache, decodes bitmaps
 * for a callback, and sets up SimpleDraweeViews to show a low-resolution image before the full
 * one. The view path runs from showImage(String) to showImage(Uri), which calls setupHierarchy,
 * then buildRequest once for each URI, then buildController, and installs the resulting controller
 * on the view. The controller's listener reports the outcome by writing a load status into the
 * MediaDTO and hiding the progress bar. getCachedFile calls isCached first, and both derive the
 * same encoded cache key.
 */
package com.melvabex.pidou.utils.photo.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ProgressBar;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.shizhefei.view.largeimage.LargeImageView;
import com.melvabex.pidou.R;
import com.melvabex.pidou.bean.MediaDTO;
import com.melvabex.pidou.errorreport.ErrorReporter;
import com.melvabex.pidou.utils.photo.ResultCallback;

import common.utils.Logger;
import common.utils.ScreenUtils;

import java.io.File;

public class PhotoLoader {

  /**
   * Returns true only when the main disk cache holds a resource for the request's encoded cache
   * key and the pipeline's disk-cache query has a result of true. A null query gives false before
   * any key is built, and the query is closed before returning.
   */
  public static boolean isCached(Context context, Uri uri) {
    DataSource<Boolean> diskCacheDatasource =
        Fresco.getImagePipeline().isInDiskCache(uri);
    boolean cached = false;
    if (diskCacheDatasource == null) {
      return false;
    }
    ImageRequest imageRequest = ImageRequest.fromUri(uri);
    CacheKey cacheKey = DefaultCacheKeyFactory.getInstance()
        .getEncodedCacheKey(imageRequest, context);
    BinaryResource diskCacheResourceHit =
        ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
    // getResult is null while the query has not finished, and that case counts as not cached.
    if (diskCacheResourceHit != null && diskCacheDatasource.getResult() != null) {
      cached = diskCacheDatasource.getResult();
    }
    diskCacheDatasource.close();
    return cached;
  }

  /**
   * Returns the file on disk behind a cached image, or null when isCached is false. The key is
   * rebuilt exactly as isCached builds it, so both look up the same entry.
   */
  public static File getCachedFile(Context context, Uri uri) {
    if (!isCached(context, uri)) {
      return null;
    }
    ImageRequest imageRequest = ImageRequest.fromUri(uri);
    CacheKey cacheKey = DefaultCacheKeyFactory.getInstance()
        .getEncodedCacheKey(imageRequest, context);
    FileBinaryResource resource = (FileBinaryResource) ImagePipelineFactory
        .getInstance()
        .getMainFileCache()
        .getResource(cacheKey);
    return resource.getFile();
  }

  /**
   * Overload with no postprocessor. Passing 0 for either size skips resizing.
   */
  public static void loadBitmap(final Context context, final String url,
      int outputWidth, int outputHeight, ProgressBar progressBar,
      final ResultCallback callback) {
    loadBitmap(context, url, outputWidth, outputHeight, null, progressBar, callback);
  }

  public static void loadBitmap(final Context context, String url,
      int outputWidth, int outputHeight, BasePostprocessor processor, ProgressBar progressBar,
      final ResultCallback callback) {

    ResizeOptions resizeOptions = null;

    // Both dimensions must be nonzero to resize. For example, 0×600 leaves resizeOptions null, so
    // the image decodes with no resize target.
    if (outputWidth != 0 && outputHeight != 0) {
      resizeOptions = new ResizeOptions(outputWidth, outputHeight);
    }

    ImageRequest request = ImageRequestBuilder
        .newBuilderWithSource(Uri.parse(url))
        .setProgressiveRenderingEnabled(false)
        .setPostprocessor(processor)
        .setResizeOptions(resizeOptions)
        .build();
    DataSource<CloseableReference<CloseableImage>> dataSource =
        Fresco.getImagePipeline().fetchDecodedImage(request, context);
    // CallerThreadExecutor runs the subscriber on whichever thread delivers the result, so the
    // callback may be invoked off the main thread. Success calls onCropped and failure calls
    // onCancel.
    dataSource.subscribe(new BaseBitmapDataSubscriber() {

      @Override
      protected void onNewResultImpl(Bitmap bitmap) {
        callback.onCropped(bitmap);
      }

      @Override
      protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        callback.onCancel();
      }
    }, CallerThreadExecutor.getInstance());
  }

  //先加载小图，再加载大图
  public static void showImage(SimpleDraweeView simpleDraweeView,
      Uri smallUri, Uri bigUri,
      Context context,MediaDTO dto,ProgressBar progressBar) {

    // 设置图片的显示选项
    GenericDraweeHierarchy hierarchy = simpleDraweeView.getHierarchy();
    // Installs a new hierarchy on the view before the controller is set, with fit-center scaling
    // and error and retry drawables.
    setupHierarchy(hierarchy, simpleDraweeView, context,dto);

    // 低分辨率图片的请求
    ImageRequest lowImageRequest = PhotoLoader.buildRequest(
        smallUri, simpleDraweeView, context);
    // 大图的请求
    ImageRequest requestBigImage = PhotoLoader.buildRequest(bigUri,
        simpleDraweeView, context);
    // Passing the view's current controller lets Fresco reuse it instead of creating a new one.
    DraweeController draweeController = PhotoLoader.buildController
        (lowImageRequest, requestBigImage, simpleDraweeView.getController(),dto,progressBar);
    simpleDraweeView.setController(draweeController);
  }

  public static void showLargeImage(Context context, LargeImageView largeImageView, String thumbUrl, int pos,
      ProgressBar progressBar, MediaDTO value) {
  }


  /**
   * 先加载小图，再加载大图
   * @param simpleDraweeView  顯示圖片的載體
   * @param smallUrl  小圖地址
   * @param bigUrl 大圖地址
   *
   */
  public static void showImage(SimpleDraweeView simpleDraweeView, String smallUrl, String bigUrl, Context context,MediaDTO dto,ProgressBar progressBar) {

    // Both strings are parsed before the check, and only the big URI controls the call.
    Uri uri_small = Uri.parse(smallUrl);
    Uri uri_big = Uri.parse(bigUrl);


    if (uri_big != null) {
      showImage(simpleDraweeView, uri_small, uri_big, context,dto,progressBar);
    }
  }


  /**
   * Builds a controller that shows lowImageRequest until imageRequest completes, with tap-to-retry
   * and animation autoplay turned on. Its listener updates dto's load status and hides
   * progressBar.
   */
  public static DraweeController buildController(ImageRequest lowImageRequest, ImageRequest imageRequest,
      @Nullable DraweeController oldController, MediaDTO dto,ProgressBar progressBar) {

    ControllerListener controllerListener  = new BaseControllerListener<ImageInfo>() {
      @Override
      public void onFinalImageSet(
          String id,
          @Nullable ImageInfo imageInfo,
          @Nullable Animatable anim) {
        setFinalImage(id, imageInfo, anim);
      }

      @Override
      public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
        setIntermediateImage(id, imageInfo);
      }

      @Override
      public void onSubmit(String id, Object callerContext) {
        super.onSubmit(id, callerContext);
        Logger.debug("加载图片：");
      }

      @Override
      public void onFailure(String id, Throwable throwable) {
        // 0 marks failure and setFinalImage writes 1, so dto holds the last outcome reported by
        // this controller.
        dto.setLoad_status(0);
        progressBar.setVisibility(View.GONE);
        Logger.error("加载图片", throwable.toString());
        // The dto's WebP URL goes into the error report as extra detail.
        ErrorReporter.reportExceptionWithExtraDetail(progressBar.getContext(), "查看图片失败", throwable, dto.getWebpUrl());
      }

      public void setFinalImage(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
        // The bar is hidden whether or not imageInfo is present, and the status becomes 1 even
        // when imageInfo is null.
        progressBar.setVisibility(View.GONE);
        if (imageInfo != null) {
          Logger.debug("加载图片："+imageInfo.getQualityInfo().getQuality());
        }
        dto.setLoad_status(1);
        if (imageInfo == null) {
          return;
        }
      }

      // Fires when the low-resolution image is shown. It only logs the quality and leaves the
      // progress bar visible until the final image arrives or the load fails.
      public void setIntermediateImage(String id, @Nullable ImageInfo imageInfo) {
        if (imageInfo != null) {
          Logger.debug("加载图片："+imageInfo.getQualityInfo().getQuality());
        }
      }
    };
    PipelineDraweeControllerBuilder controllerBuilder = newControllerBuilder();
    // The request built from this URL is replaced by the later setImageRequest call, so
    // imageRequest is the one actually fetched.
    controllerBuilder.setUri(dto.getWebpUrl());
    controllerBuilder.setControllerListener(controllerListener);
    controllerBuilder.setLowResImageRequest(lowImageRequest);
    controllerBuilder.setImageRequest(imageRequest);
    // A failed load can be restarted by tapping, which shows the retry drawable set up in
    // setupHierarchy.
    controllerBuilder.setTapToRetryEnabled(true);
    controllerBuilder.setOldController(oldController);
    // Animated images start playing as soon as they are set.
    controllerBuilder.setAutoPlayAnimations(true);
    return controllerBuilder.build();
  }

  /**
   * Minimal variant that sets only the image request and the old controller to reuse, with no
   * low-resolution stage and no listener.
   */
  public static DraweeController buildController(ImageRequest imageRequest,
                                                 @Nullable DraweeController oldController) {

    PipelineDraweeControllerBuilder controllerBuilder = newControllerBuilder();
    controllerBuilder.setImageRequest(imageRequest);
    controllerBuilder.setOldController(oldController);
    return controllerBuilder.build();
  }

  /**
   * 创建 DraweeController 的 builder
   */
  public static PipelineDraweeControllerBuilder newControllerBuilder() {
    return Fresco.newDraweeControllerBuilder();
  }

  /**
   * 创建图片请求
   */
  public static ImageRequest buildRequest(Uri uri, SimpleDraweeView draweeView, Context context) {
    // The resize target is the full screen size on API 16 and above, and the view's current size
    // below that. For example, a 1080×1920 screen gives ResizeOptions(1080, 1920), so the small
    // and big requests both decode to about screen size at most.
    int width;
    int height;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      width = ScreenUtils.getScreenWidth(context);
      height = ScreenUtils.getScreenHeight(context);
    } else {
      width = draweeView.getWidth();
      height = draweeView.getHeight();
    }
    ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);
    // A view that is not yet laid out reports 0×0, which skips resizing, so the image decodes at
    // its source size.
    if (width > 0 && height > 0) {
      imageRequestBuilder.setResizeOptions(new ResizeOptions(width, height));
    }
    return imageRequestBuilder.build();
  }

  /**
   * 加载图片显示的选项（如：加载状态图标）
   */
  public static void setupHierarchy(GenericDraweeHierarchy hierarchy, SimpleDraweeView draweeView, Context context,MediaDTO dto) {
    // A new hierarchy is built from the resources rather than by editing the one passed in, and
    // the view ends up holding the new instance.
    GenericDraweeHierarchyBuilder hierarchyBuilder = GenericDraweeHierarchyBuilder.newInstance(context.getResources());
    FileBinaryResource resource = (FileBinaryResource) Fresco.getImagePipelineFactory()
        .getMainFileCache()
        .getResource(new SimpleCacheKey(dto.getCoverUrl()));
    // 设置渐变时间
    hierarchyBuilder.setFadeDuration(0);
    // With a fade of 0, the low-resolution and final images swap in at once. FIT_CENTER keeps the
    // whole image visible at its aspect ratio.
    hierarchyBuilder.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
    // 加载失败时显示的图片
    hierarchyBuilder.setFailureImage(R.drawable.error_reloading);
    // CENTER_INSIDE scales the failure drawable down if needed but never up.
    hierarchyBuilder.setFailureImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
    // 需要重试的时候显示的图片
    hierarchyBuilder.setRetryImage(R.drawable.error_reloading);
    hierarchyBuilder.setRetryImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
    hierarchy = hierarchyBuilder.build();
    // Setting the hierarchy replaces the view's earlier drawables, including any from a previous
    // call.
    draweeView.setHierarchy(hierarchy);
  }



}
