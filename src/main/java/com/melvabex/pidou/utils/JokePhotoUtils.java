/*
 * Plays one animated WebP at a time in a list of image views and turns the others back into static
 * covers. playGif first reloads the previously tracked view with its static cover through
 * loadFirstFrame and shows its frame view again. It then starts the animated load in the new view
 * through loadGif and records that view, frame view, media and bean in the four fields. A finished
 * animated load marks the media with load status 1 and hides its frame view. A failed load marks
 * it 0 and makes the view clickable to retry. stopGif and stopGifIfCurrent reset the tracked view
 * and clear the fields.
 */
package com.melvabex.pidou.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.view.View;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.common.internal.Supplier;
import com.facebook.common.references.CloseableReference;
import com.facebook.common.util.UriUtil;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.melvabex.pidou.R;
import com.melvabex.pidou.bean.DataAllBean;
import com.melvabex.pidou.bean.MediaDTO;
import com.melvabex.pidou.errorreport.ErrorReporter;
import com.melvabex.pidou.weiget.GifProgressDrawable;
import com.melvabex.pidou.weiget.RetainingDataSourceSupplier;
import common.utils.DensityUtil;
import common.utils.Logger;

public class JokePhotoUtils {

    private final String logTag = "JokePhotoUtils";

    private SimpleDraweeView gifView;

    private View frameView;

    private MediaDTO media;

    private DataAllBean dataBean;


    public void playGif(final Context context, final SimpleDraweeView gifView, final View frameView, final MediaDTO media, DataAllBean dataBean) {
        // Views are compared by reference, so a second call for the tracked view returns here even
        // if the media differs. A null view while nothing is tracked also returns here.
        if (this.gifView == gifView) {
            //如果是同一个gif占位图，不做处理
            return ;
        }


        // Only the tracked item is ever animating, so turning it back into its cover before the
        // new load keeps at most one animation running.
        if (this.gifView != null && this.media != null) {
            //回车之前正在加载的动态图,停止加载
            loadFirstFrame(context, this.gifView, this.media, this.dataBean);
        }

        // The old frame view was hidden by handleFinalImage once its animation loaded, so it is
        // shown again here.
        if (this.frameView != null) {
            //帧动画如果没显示，设置为显示，无论是否正在渲染
            this.frameView.setVisibility(View.VISIBLE);
        }

        // loadGif returns true only for a null view; the fields then keep pointing at the previous
        // item, which has already been turned back into its cover.
        if (loadGif(context, gifView, frameView, media, dataBean)) {
            return;
        }

        this.gifView = gifView;
        this.media = media;
        this.frameView = frameView;
        this.dataBean = dataBean;
    }

    //加载动图
    private boolean loadGif(final Context context, final SimpleDraweeView gifView, final View frameView, final MediaDTO media, final DataAllBean dataBean) {
        // Thin progress bar, 3 dp tall converted to pixels; its bounds bottom is set to the same
        // height.
        final GifProgressDrawable progressDrawable = new GifProgressDrawable();
        progressDrawable.setBackgroundColor(context.getResources().getColor(R.color.white_dc_translucence));
        progressDrawable.setColor(context.getResources().getColor(R.color.main_pink_translucence));
        int progress_height = DensityUtil.dp2px(context, 3);
        progressDrawable.setBarHeight(progress_height);
        progressDrawable.getBounds().bottom = progress_height;

        // The progress drawable is built before this check, so a null view only costs that
        // allocation plus a log line.
        if (gifView == null) {
            Logger.log("ivImage=null--->showGif()");
            return true;
        }

        final GenericDraweeHierarchyBuilder builder =
                GenericDraweeHierarchyBuilder.newInstance(context.getResources());
        builder.setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP);
        // Focus point x 0.5, y 0.0 is horizontally centred at the top edge, so FOCUS_CROP keeps
        // the top of a tall image.
        builder.setActualImageFocusPoint(new PointF(0.5f, 0.0f));
        builder.setFailureImage(R.drawable.error_reloading);
        builder.setFailureImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
        builder.setRetryImage(R.drawable.error_reloading);
        builder.setRetryImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);

        int defaultPlace = R.drawable.place_holder;

        // Looks up the cover URL in Fresco's main disk cache, keyed by the raw URL string. If that
        // file exists it becomes the placeholder, cropped like the final image, so the still cover
        // stays in place while the animation loads. Otherwise the default placeholder is centred
        // inside.
        FileBinaryResource binaryResource = (FileBinaryResource) Fresco.getImagePipelineFactory().getMainFileCache().getResource(new SimpleCacheKey(media.getCoverUrl()));
        if (binaryResource != null && binaryResource.getFile() != null && binaryResource.getFile().exists()) {
            builder.setPlaceholderImage(Drawable.createFromPath(binaryResource.getFile().toString()));
            builder.setPlaceholderImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP);
        } else {
            builder.setPlaceholderImage(context.getResources().getDrawable(defaultPlace));
            builder.setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
        }

        builder.setProgressBarImage(progressDrawable);
        // The frame overlay is drawn above the image in every state, including placeholder and
        // failure.
        builder.setOverlay(context.getResources().getDrawable(R.drawable.joke_photo_frame));

        gifView.setHierarchy(builder.build());

        // The listener captures this call's arguments, not the fields, so it keeps acting on its
        // own item after the tracked item changes.
        BaseControllerListener finalListener = new BaseControllerListener() {
            @Override
            public void onFinalImageSet(
                    String id,
                    @Nullable Object someImageInfo,
                    @Nullable Animatable animatable) {
                handleFinalImage(id, (ImageInfo)someImageInfo, animatable);
            }

            @Override
            public void onIntermediateImageSet(
                    String id, @Nullable Object someImageInfo) {
                handleIntermediateImage(id, (ImageInfo)someImageInfo);
            }

            @Override
            public void onSubmit(String id, Object callerContext) {
                super.onSubmit(id, callerContext);
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                Logger.error("Error loading %s", throwable.toString());
                // Load status 0 here and 1 in handleFinalImage are the only values this class
                // writes; the click handler below reads them.
                media.setLoad_status(0);

                //动图加载失败后，点击可重新加载
                gifView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (media.getLoad_status() == 1) {
                            //如果已经结束动画，默认最为点击整条正常的效果
                            openDetail(dataBean, context);
                        } else {
                            // A retry of the tracked item calls loadGif directly; any other item
                            // goes through playGif so the tracked fields follow it.
                            if (JokePhotoUtils.this.gifView == gifView) {
                                // Retrying through playGif would stop at its same-view check and
                                // do nothing, so the tracked item calls loadGif directly.
                                loadGif(context, gifView,frameView,media,dataBean);
                            } else {
                                playGif(context, gifView, frameView, media, dataBean);
                            }
                        }
                    }
                });
            }

            public void handleIntermediateImage(String id, @Nullable ImageInfo imageInfo) {
            }

            // A null ImageInfo leaves the status and frame view unchanged.
            public void handleFinalImage(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                if (imageInfo == null) {
                    return;
                }
                media.setLoad_status(1);
                // Hiding the frame view reveals the playing animation; playGif and stopGif make it
                // visible again later.
                frameView.setVisibility(View.GONE);
            }
        };

        try {
            String uri = media.getWebpUrl();
            // The cover URL is the low-resolution request shown until the WebP arrives. The old
            // controller is passed so the view can reuse it, and autoplay starts the animation
            // once it is decoded.
            gifView.setController(
                    Fresco.newDraweeControllerBuilder()
                            .setControllerListener(finalListener)
                            .setOldController(gifView.getController())
                            .setLowResImageRequest(ImageRequest.fromUri(Uri.parse(media.getCoverUrl())))
                            .setUri(UriUtil.parseUriOrNull(uri))
                            .setAutoPlayAnimations(true)
                            .build());
        } catch (Exception e) {
            // Controller setup errors are logged and reported with the bean id and WebP URL; the
            // method still returns false.
            e.printStackTrace();
            ErrorReporter.reportExceptionWithExtraAndExtraDetail(context, "加载并自动播放gif失败", e, dataBean.getId(), media.getWebpUrl());
        }

        return false;
    }

    /**
     * Reference check against the tracked frame view, so a view that is not currently animating is
     * ignored.
     */
    public void stopGifIfCurrent(Context context, View v) {
        if (this.frameView == v) {
            stopGif(context);
        }
    }

    /**
     * Resets the tracked item to its cover and clears the view, media and frame view fields;
     * dataBean keeps its last value. After this, playGif treats any non-null view as new.
     */
    public void stopGif(Context context) {
        if (this.gifView != null && this.media != null) {
            loadFirstFrame(context, this.gifView, this.media,this.dataBean);
            this.gifView = null;
            this.media = null;
        }

        if (this.frameView != null) {
            this.frameView.setVisibility(View.VISIBLE);
            this.frameView = null;
        }
    }

    /**
     * Rebuilds the same hierarchy as loadGif but always with the default placeholder, then loads
     * only the cover URL at FULL_FETCH. The pipeline supplier is wrapped in
     * RetainingDataSourceSupplier before the controller is built.
     */
    private void loadFirstFrame(final Context context, SimpleDraweeView simpleDraweeView, final MediaDTO media, final DataAllBean dataBean) {
        final GifProgressDrawable progressDrawable = new GifProgressDrawable();
        progressDrawable.setBackgroundColor(context.getResources().getColor(R.color.white_dc_translucence));
        progressDrawable.setColor(context.getResources().getColor(R.color.main_pink_translucence));
        int progress_height = DensityUtil.dp2px(context, 3);
        progressDrawable.setBarHeight(progress_height);
        progressDrawable.getBounds().bottom = progress_height;

        GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder.newInstance(context.getResources())
                .setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP)
                .setActualImageFocusPoint(new PointF(0.5f, 0.0f))
                .setFailureImage(R.drawable.error_reloading)
                .setFailureImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
                .setRetryImage(R.drawable.error_reloading)
                .setRetryImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
                .setPlaceholderImage(R.drawable.place_holder)
                .setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
                .setProgressBarImage(progressDrawable)
                .setOverlay(context.getResources().getDrawable(R.drawable.joke_photo_frame))
                .build();
        simpleDraweeView.setHierarchy(hierarchy);


        final BaseControllerListener finalListener = new BaseControllerListener() {
            @Override
            public void onFinalImageSet(
                    String id,
                    @Nullable Object someImageInfo,
                    @Nullable Animatable animatable) {
                handleFinalImage(id, (ImageInfo)someImageInfo, animatable);
            }

            @Override
            public void onIntermediateImageSet(
                    String id, @Nullable Object someImageInfo) {
                handleIntermediateImage(id, (ImageInfo)someImageInfo);
            }

            @Override
            public void onSubmit(String id, Object callerContext) {
                super.onSubmit(id, callerContext);
            }

            @Override
            public void onFailure(String id, Throwable e) {
                Logger.error("Error loading %s", e.toString());
                media.setLoad_status(0);
                // dataBean may be null on this path, in which case an empty id is reported.
                ErrorReporter.reportExceptionWithExtraAndExtraDetail(context, "加载gif第一帧失败", e, dataBean!=null? dataBean.getId():"", media.getCoverUrl());
            }

            public void handleIntermediateImage(String id, @Nullable ImageInfo imageInfo) {
            }

            // Unlike loadGif, a successful cover load does not change the media's load status.
            public void handleFinalImage(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                if (imageInfo == null) {
                    return;
                }
            }
        };

        RetainingDataSourceSupplier supplier = new RetainingDataSourceSupplier();
        Supplier<DataSource<CloseableReference<CloseableImage>>> dataSourceSupplier =
                Fresco.getImagePipeline().getDataSourceSupplier(
                        ImageRequest.fromUri(UriUtil.parseUriOrNull(media.getCoverUrl())),
                        null,
                        ImageRequest.RequestLevel.FULL_FETCH
                );
        supplier.setSupplier(dataSourceSupplier);
        PipelineDraweeControllerBuilder draweeControllerBuilder = Fresco.newDraweeControllerBuilder();
        draweeControllerBuilder.setControllerListener(finalListener);
        draweeControllerBuilder.setOldController(simpleDraweeView.getController());
        draweeControllerBuilder.setDataSourceSupplier(supplier);

        draweeControllerBuilder.setAutoPlayAnimations(true);

        DraweeController controller =draweeControllerBuilder.build();
        simpleDraweeView.setController(controller);
    }

    /**
     * The context is cast to Activity, so it must be an Activity context. The browser opens at
     * index 0 of the list built from this bean.
     */
    private void openDetail(DataAllBean dataBean, Context context){
        PhotoNavigator.openBrowsePhoto((Activity)context, dataBean, BizUtils.buildBrowsePhotoWithCopiedList(dataBean), 0, null);
    }
}
