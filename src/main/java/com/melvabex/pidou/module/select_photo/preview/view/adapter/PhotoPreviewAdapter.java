/*
 * Builds one pager page for each CameraPhoto, choosing the page layout from the photo's mime type:
 * a zoomable Fresco page that autoplays GIFs, a zoomable Fresco page for still images, or a video
 * page that shows only a Glide thumbnail. Each builder inflates its layout, adds it to the pager
 * container, and returns that same view as the page object. On both Fresco pages, zooming stays
 * off until the final image is set, and load failures are logged and reported with the file path.
 * Taps on image pages go to the one optional PhotoClickListener, along with the position the page
 * was built for.
 */
package com.melvabex.pidou.module.select_photo.preview.view.adapter;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.imagepipeline.image.ImageInfo;
import com.melvabex.pidou.R;
import com.melvabex.pidou.bean.CameraPhoto;
import com.melvabex.pidou.errorreport.ErrorReporter;
import com.melvabex.pidou.utils.BizUtils;

import common.base.adapter.BasePagerAdapter;
import common.utils.FileUriUtils;
import common.utils.Logger;
import common.utils.ToastUtils;
import common.ui.GifView;

import java.io.File;
import java.util.List;

import me.relex.photodraweeview.OnPhotoTapListener;
import me.relex.photodraweeview.PhotoDraweeView;

public class PhotoPreviewAdapter extends BasePagerAdapter<CameraPhoto> {


    /**
     * Shared by all pages and read only when a tap happens, so a listener set or replaced after
     * pages exist still applies. While it is null, taps do nothing.
     */
    private PhotoClickListener photoClickListener = null;

    public PhotoPreviewAdapter(List<CameraPhoto> pPhotoList) {
        super(pPhotoList);
    }

    /**
     * Called for each page; the returned view is what the base adapter receives as the page
     * object.
     */
    @Override
    protected Object createItemView(ViewGroup container, CameraPhoto pPhoto,
                                      int position) {
        // The mime type is mapped to a media type code. The value 3 goes to the video page and
        // TYPE_GIF to the GIF page. Any other result, including one from an unknown or missing
        // mime type, gets the still-photo page.
        switch (BizUtils.mediaTypeOfMime(pPhoto.getMimeType())) {
            case 3:
                return createVideoView(container, pPhoto, position);
            case BizUtils.TYPE_GIF:
                return createGifView(container, pPhoto, position);
            default:
                return createPhotoView(container, pPhoto, position);
        }
    }

    /**
     * The GIF page sizes the drawee from the MediaStore width and height before decoding, and lets
     * the Fresco controller start animations as soon as they arrive.
     */
    private View createGifView(ViewGroup container,final CameraPhoto photo,final int position)
    {
        // Inflated with no parent, so layout params from the layout root are ignored. The view is
        // attached to the container only at the end of this method.
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.item_browse_photo_4_gif,null);
        final PhotoDraweeView photoDraweeView = (PhotoDraweeView) view
                .findViewById(R.id.pdv_photo);
        ProgressBar mProgressBar = (ProgressBar) view
                .findViewById(R.id.loading);
        // Hidden right away, so the loading spinner never shows on GIF pages; the later hides in
        // the listener only repeat this.
        mProgressBar.setVisibility(View.GONE);
        photoDraweeView.update(photo.getWidth(), photo.getHeight());
        // Zooming stays off until the final image is set, so gestures cannot act on an empty or
        // failed drawee.
        photoDraweeView.setEnableDraweeMatrix(false);
        photoDraweeView.setTag(photo);

        PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
        controller.setAutoPlayAnimations(true);
        // If the path cannot be converted, the stack trace is printed and the controller is built
        // without a URI.
        try {
            controller.setUri(FileUriUtils.toUri(getContext(),photo.getFilePath()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only the final-image and failure callbacks change state. A final image turns zooming on,
        // and a failure keeps it off and reports the error together with this photo's path.
        controller.setControllerListener(new BaseControllerListener(){
            @Override
            public void onIntermediateImageSet(String id, @Nullable Object imageInfo) {
                onIntermediateLoaded(id,(ImageInfo)imageInfo);
            }

            @Override
            public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable animatable) {
                 onImageLoaded(id,(ImageInfo)imageInfo,animatable);
            }

            @Override
            public void onSubmit(String id, Object callerContext) {
                super.onSubmit(id, callerContext);
            }

            public void onIntermediateLoaded(String id, @Nullable ImageInfo imageInfo) {

            }


            public void onImageLoaded(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                // A final callback without image info leaves zooming disabled.
                if (imageInfo == null) {
                    return;
                }
                view.findViewById(R.id.loading).setVisibility(View.GONE);
                photoDraweeView.setEnableDraweeMatrix(true);
            }
            @Override
            public void onFailure(String id, Throwable throwable) {
                Logger.e("Error loading %s", throwable.toString());
                view.findViewById(R.id.loading).setVisibility(View.GONE);
                photoDraweeView.setEnableDraweeMatrix(false);
                ErrorReporter.reportExceptionWithExtraDetail(getContext(),"预览图片失败",throwable,photo.getFilePath());
            }
        });
        controller.setAutoPlayAnimations(true);
        photoDraweeView.setController(controller.build());
        // The position is captured when the page is created, not looked up again when the tap
        // happens.
        photoDraweeView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                if(photoClickListener != null)
                {
                    photoClickListener.onPhotoClick(position);
                }

            }
        });

        // Must be attached before returning, because the pager shows only views in its container.
        container.addView(view);
        return view;
    }

    /**
     * Unlike the GIF page, this page takes its drawee size from the decoded image, and on failure
     * it shows an error drawable.
     */
    private View createPhotoView(ViewGroup container,final CameraPhoto photo,final int position)
    {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_preview_photo,null);

        final PhotoDraweeView pdvNormalPhoto = (PhotoDraweeView) view.findViewById(R.id.pdv_normal_photo);
        pdvNormalPhoto.setEnableDraweeMatrix(false);
        // Fits the whole image inside the view. The failure and retry placeholders are drawn
        // centered and never scaled up.
        GenericDraweeHierarchyBuilder builder =
                GenericDraweeHierarchyBuilder.newInstance(getContext().getResources());
        builder.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        builder.setFailureImage(R.drawable.error_reloading);
        builder.setFailureImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
        builder.setRetryImage(R.drawable.error_reloading);
        builder.setRetryImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
        pdvNormalPhoto.setHierarchy(builder.build());

        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
        // No try block here, so an exception from the path conversion reaches the caller of
        // createItemView.
        controllerBuilder.setUri(FileUriUtils.toUri(getContext(),photo.getFilePath()));
        controllerBuilder.setOldController(pdvNormalPhoto.getController());
        controllerBuilder.setControllerListener(new BaseControllerListener(){
            @Override
            public void onIntermediateImageSet(String id, @Nullable Object imageInfo) {
                onIntermediateLoaded(id,(ImageInfo)imageInfo);
            }

            @Override
            public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable animatable) {
                onImageLoaded(id,(ImageInfo)imageInfo,animatable);
            }

            @Override
            public void onSubmit(String id, Object callerContext) {
                super.onSubmit(id, callerContext);
            }

            public void onIntermediateLoaded(String id, @Nullable ImageInfo imageInfo) {

            }


            // The decoded width and height are applied before zooming is enabled, so the zoom
            // matrix is based on the real image size.
            public void onImageLoaded(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                if (imageInfo == null) {
                    return;
                }
                super.onFinalImageSet(id, imageInfo, animatable);
                pdvNormalPhoto.update(imageInfo.getWidth(), imageInfo.getHeight());
                pdvNormalPhoto.setEnableDraweeMatrix(true);
            }
            @Override
            public void onFailure(String id, Throwable throwable) {
                Logger.e("Error loading %s", throwable.toString());
                pdvNormalPhoto.setEnableDraweeMatrix(false);
                ErrorReporter.reportExceptionWithExtraDetail(getContext(),"预览图片失败",throwable,photo.getFilePath());
            }
        });
        pdvNormalPhoto.setController(controllerBuilder.build());
        pdvNormalPhoto.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                if(photoClickListener != null)
                {
                    photoClickListener.onPhotoClick(position);
                }
            }
        });
        container.addView(view);
        return view;
    }

    // 停止播放gif
    private void stopGif(GifView gifView) {
        gifView.stop();
        gifView.setVisibility(View.GONE);
    }

    // 开始播放gif
    private void startGif(GifView gifView) {
        gifView.setVisibility(View.VISIBLE);
        gifView.play();
    }

    /**
     * Videos get a preview page only: Glide draws the file, center-cropped into the thumbnail
     * view, and both the thumbnail and the play icon just show a "not supported" toast.
     */
    public View createVideoView(ViewGroup container,
                                CameraPhoto pPhoto,
                                int position) {

        final View view = LayoutInflater.from(this.getContext()).inflate(R.layout.item_preview_video, null);
        final ImageView ivVideoThumb = (ImageView) view.findViewById(R.id.iv_videoThumb);
        ImageView ivPlayVideo = (ImageView) view.findViewById(R.id.iv_playVideo);
        // Loads straight from a File URI rather than through FileUriUtils like the image pages do.
        Glide.with(getContext())
                .load(Uri.fromFile(new File(pPhoto.getFilePath())))
                .apply(RequestOptions.bitmapTransform(new MultiTransformation(new CenterCrop())))
                .into(ivVideoThumb);
        ivVideoThumb.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {

                ToastUtils.show(getContext(),"暂不支持预览视频~");

            }
        });
        ivPlayVideo.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {

                ToastUtils.show(getContext(),"暂不支持预览视频~");

            }
        });
        container.addView(view);
        return view;
    }

    /**
     * Replaces any earlier listener; passing null turns off tap forwarding.
     */
    public void setOnClickPhotoListener(PhotoClickListener l)
    {
        this.photoClickListener = l;
    }

    /**
     * Receives the adapter position that was captured when the tapped page was built.
     */
    public interface PhotoClickListener
    {
        void onPhotoClick(int position);
    }
}
