/*
 * Shows a list of MediaDTO covers as square thumbnails with Fresco, one SimpleDraweeView per item.
 * Each bind rebuilds the view's hierarchy, using center-crop scaling anchored to the top edge and
 * an error image for failure and retry. It then loads the cover URL through a request resized to a
 * fixed square size.
 */
package com.melvabex.pidou.module.my_commet.view.adapter;

import android.graphics.PointF;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.melvabex.pidou.R;
import com.melvabex.pidou.base.BaseViewHolder;
import com.melvabex.pidou.bean.MediaDTO;

import common.base.adapter.BaseRecyclerAdapter;

import java.util.List;

public class MyCommentPhotoAdapter extends BaseRecyclerAdapter<MediaDTO, MyCommentPhotoAdapter.MyCommentPhotoViewHolder> {

    /**
     * Thumbnail edge length in pixels. 0 means not yet read; it is read from resources on the
     * first load and reused after that.
     */
    private int imageSize;

    public MyCommentPhotoAdapter(List<MediaDTO> items) {
        super(items);
    }

    @Override
    public MyCommentPhotoViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        return new MyCommentPhotoViewHolder(getInflater().inflate(R.layout.item_my_comment_photo, parent, false));
    }

    @Override
    public void bindViewHolder(MyCommentPhotoViewHolder holder, MediaDTO media, int position) {
       loadImage(holder.sdvMyCommentPhoto, media.getCoverUrl());
    }

    public class MyCommentPhotoViewHolder extends BaseViewHolder {

        @BindView(R.id.sdv_myCommentPhoto)
        SimpleDraweeView sdvMyCommentPhoto;

        public MyCommentPhotoViewHolder(View itemView) {
            super(itemView, false);
        }
    }

    private void loadImage(SimpleDraweeView simpleDraweeView, String url) {
        GenericDraweeHierarchyBuilder builder = GenericDraweeHierarchyBuilder.newInstance(getContext().getResources());
        builder.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        // A focus point of x 0.5, y 0.0 keeps the horizontal center and the top edge when
        // cropping, so a tall image keeps its top.
        builder.setActualImageFocusPoint(new PointF(0.5f, 0.0f));
        builder.setFailureImage(R.drawable.error_reloading);
        builder.setFailureImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
        builder.setRetryImage(R.drawable.error_reloading);
        builder.setRetryImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
        simpleDraweeView.setHierarchy(builder.build());
        if (imageSize == 0) {
            imageSize = getContext().getResources().getDimensionPixelOffset(R.dimen.prepublish_photo_size);
        }
        // The decoded image is resized to imageSize by imageSize pixels before display.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).setResizeOptions(new ResizeOptions(imageSize, imageSize)).build();
        // Passing the view's old controller lets Fresco reuse it when the view is recycled.
        // Animated images do not start playing on their own.
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest).setOldController(simpleDraweeView.getController()).setAutoPlayAnimations(false).build();
        simpleDraweeView.setController(controller);
        simpleDraweeView.setController(controller);
    }
}
