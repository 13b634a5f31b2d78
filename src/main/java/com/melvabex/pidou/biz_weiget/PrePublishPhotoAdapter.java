/*
 * Recycler adapter for the media picked before publishing. BizUtils.mediaTypeOfMime maps each
 * item's MIME type to a view type: type 3 gets the video holder and every other type gets the
 * photo holder. Video items load a center-cropped image of the file with Glide. Photos and GIFs
 * load their thumbnail path through Fresco, show a GIF badge only for BizUtils.TYPE_GIF, and
 * forward clicks to the adapter's item click listener.
 */
package com.melvabex.pidou.biz_weiget;

import android.graphics.PointF;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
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
import com.melvabex.pidou.bean.CameraPhoto;
import com.melvabex.pidou.utils.BizUtils;

import common.base.adapter.BaseRecyclerAdapter;
import common.utils.FileUriUtils;

import java.io.File;
import java.util.List;

public class PrePublishPhotoAdapter extends BaseRecyclerAdapter<CameraPhoto, BaseViewHolder> {

    /**
     * Thumbnail edge in pixels, read from resources on first use and then cached; 0 means it has
     * not been read yet.
     */
    private int photoSize;

    public PrePublishPhotoAdapter(List<CameraPhoto> photos) {
        super(photos);
    }

    @Override
    protected int getDataItemType(int position) {
        // The view type comes from the MIME type, so createHolder and bindItem must use the same
        // type codes.
        return BizUtils.mediaTypeOfMime(getItems().get(position).getMimeType());
    }

    @Override
    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        // Only type 3 gets its own layout. Photos, GIFs and any unknown type share the photo
        // layout, which the cast in bindItem relies on.
        switch (viewType) {
            case 3://视频
                holder = new SelectedPhotoViewHolder4Video(getInflater().inflate(R.layout.item_pre_publish_video, parent, false));
                break;
            default:
                holder = new SelectedPhotoViewHolder4Gif_normal(getInflater().inflate(R.layout.item_pre_publish_photo, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void bindItem(final BaseViewHolder holder, final CameraPhoto photo, final int position) {
        //3 为视频
        if (BizUtils.mediaTypeOfMime(photo.getMimeType()) == 3) {
            // Video rows get no click listener here, so tapping them does not reach
            // dispatchItemClick.
            Glide.with(getContext()).load(Uri.fromFile(new File(photo.getFilePath()))).apply(RequestOptions.bitmapTransform(new MultiTransformation(new CenterCrop()))).into(((SelectedPhotoViewHolder4Video) holder).ivSelectPhoto);
        } else {
            final SelectedPhotoViewHolder4Gif_normal photoHolder = (SelectedPhotoViewHolder4Gif_normal) holder;
            //2 为GIF
            if (BizUtils.mediaTypeOfMime(photo.getMimeType()) == BizUtils.TYPE_GIF) {
                photoHolder.ivGifFlag.setVisibility(View.VISIBLE);
            } else {
                photoHolder.ivGifFlag.setVisibility(View.GONE);
            }
            //使用fresco加载缩略图。
            loadThumbnail(photoHolder.sdvSelectPhoto, photo.getThumbPath());
            // A new listener is set on every bind because a holder is reused for other items. The
            // position it captures is the one at bind time.
            photoHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dispatchItemClick(holder, photo, position);
                }
            });
        }
    }

    private void loadThumbnail(SimpleDraweeView sdv, String path) {
        // The hierarchy is built again on every bind, so each reused view gets the crop, failure
        // and retry settings afresh.
        GenericDraweeHierarchyBuilder builder = GenericDraweeHierarchyBuilder.newInstance(getContext().getResources())
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .setActualImageFocusPoint(new PointF(0.5f, 0.f));
        builder.setFailureImage(R.drawable.error_reloading);
        builder.setFailureImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
        builder.setRetryImage(R.drawable.error_reloading);
        builder.setRetryImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
        sdv.setHierarchy(builder.build());
        // The value is cached after the first lookup; if the resource were 0, the lookup would
        // repeat on every bind.
        if (photoSize == 0) {
            photoSize = getContext().getResources().getDimensionPixelOffset(R.dimen.prepublish_photo_size);
        }
        // Resizing to a photoSize square decodes the file at about cell size instead of full
        // resolution, which keeps memory low for large camera photos.
        ImageRequest requestLow = ImageRequestBuilder.newBuilderWithSource(FileUriUtils.getUri(getContext(), path))
                .setResizeOptions(new ResizeOptions(photoSize, photoSize))
                .build();
        // Passing the old controller lets Fresco reuse it when the view is rebound. Animations
        // stay off, so a GIF thumbnail shows a still frame and the badge marks it instead.
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setImageRequest(requestLow)
                .setOldController(sdv.getController())
                .setAutoPlayAnimations(false)
                .build();
        sdv.setController(controller);
    }

    /**
     * 普通和GIF
     */
    class SelectedPhotoViewHolder4Gif_normal extends BaseViewHolder {
        @BindView(R.id.sdv_selectPhoto)
        SimpleDraweeView sdvSelectPhoto;
        @BindView(R.id.iv_gif_flag)
        ImageView ivGifFlag;

        public SelectedPhotoViewHolder4Gif_normal(View itemView) {
            // Passing false makes BaseViewHolder run the ButterKnife bind, which fills the
            // @BindView fields through the generated binding class.
            super(itemView, false);
        }
    }

    /**
     * 视频
     */
    class SelectedPhotoViewHolder4Video extends BaseViewHolder {

        @BindView(R.id.iv_selectPhoto)
        ImageView ivSelectPhoto;

        public SelectedPhotoViewHolder4Video(View itemView) {
            super(itemView, false);
        }
    }
}
