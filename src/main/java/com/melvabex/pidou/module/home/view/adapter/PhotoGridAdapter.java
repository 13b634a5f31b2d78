/*
 * Shows the photos of one article or comment in a grid. The item type picks a GIF, video or normal
 * cell, and detail mode picks the GIF cell that has a download button. bindItem sets the cell's
 * aspect ratio and click handling, then loads the cover through loadPhoto. loadPhoto rebuilds the
 * Fresco hierarchy with a progress bar, builds the request (resized in comment mode), and records
 * the result in the MediaDTO's load_status, reporting any failure. The mode setters are read when
 * cells are created and bound, so they only affect cells made or bound after the call.
 */
package com.melvabex.pidou.module.home.view.adapter;

import android.content.res.Resources;
import android.graphics.PointF;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.melvabex.pidou.R;
import com.melvabex.pidou.bean.MediaDTO;
import com.melvabex.pidou.errorreport.ErrorReporter;
import com.melvabex.pidou.module.home.view.adapter.holder.PhotoViewHolder;
import com.melvabex.pidou.module.home.view.adapter.holder.photo.PhotoViewHolder4GifSingle;
import com.melvabex.pidou.module.home.view.adapter.holder.photo.PhotoViewHolder4GifSingle_Detail;
import com.melvabex.pidou.module.home.view.adapter.holder.photo.PhotoViewHolder4Normal;
import com.melvabex.pidou.module.home.view.adapter.holder.photo.PhotoViewHolder4VideoMulti;
import com.melvabex.pidou.utils.BizUtils;
import com.melvabex.pidou.weiget.GifProgressDrawable;

import common.base.EventListener;
import common.base.adapter.BaseRecyclerAdapter;
import common.model.StringPair;
import common.utils.DensityUtil;
import common.utils.ToastUtils;

import java.util.List;

/**
 * The photo grid of an article or a comment. Cells show the cover; a GIF counts as loaded
 * (load_status 1) only once its original, animated image has been loaded with loadPhoto(..., true).
 */
public class PhotoGridAdapter extends BaseRecyclerAdapter<MediaDTO, PhotoViewHolder> {

    /**
     * The view types for getDataItemType; the GIF test comes first, so an item flagged as both GIF
     * and video gets the GIF cell.
     */
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_GIF = 1;
    private static final int TYPE_VIDEO = 2;

    /**
     * Used only in error reports, together with ownerId.
     */
    private String articleId;
    /**
     * The category code for an article's photos, the comment id for a comment's; both only go into
     * error reports.
     */
    private String ownerId;
    /**
     * With one column the cell keeps the photo's aspect ratio; otherwise cells are square.
     */
    private int spanCount = 3;
    /**
     * Detail mode gives GIF cells a download button.
     */
    private boolean detailMode;
    /**
     * Comment mode decodes photos at thumbnail size.
     */
    private boolean commentMode;
    /**
     * Optional; saveGif checks for null and then saves anyway.
     */
    private SavePhotoListener savePhotoListener;

    public PhotoGridAdapter(List<MediaDTO> mediaList, String articleId, String ownerId) {
        super(mediaList);
        this.articleId = articleId;
        this.ownerId = ownerId;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public void setDetailMode(boolean detailMode) {
        this.detailMode = detailMode;
    }

    public void setCommentMode(boolean commentMode) {
        this.commentMode = commentMode;
    }

    public void setOnSavePhotoListener(SavePhotoListener savePhotoListener) {
        this.savePhotoListener = savePhotoListener;
    }

    @Override
    protected int getDataItemType(int position) {
        MediaDTO media = getItems().get(position);
        return media.isGif() ? TYPE_GIF : media.isVideo() ? TYPE_VIDEO : TYPE_NORMAL;
    }

    @Override
    public PhotoViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        // detailMode is read when a cell is created, so recycled GIF cells keep the layout they
        // were made with.
        switch (viewType) {
            case TYPE_GIF:
                if (detailMode) {
                    return new PhotoViewHolder4GifSingle_Detail(getInflater().inflate(R.layout.item_photo_4_gif_detail, parent, false));
                }
                return new PhotoViewHolder4GifSingle(getInflater().inflate(R.layout.item_photo_4_gif, parent, false));
            case TYPE_VIDEO:
                return new PhotoViewHolder4VideoMulti(getInflater().inflate(R.layout.item_photo_4_video, parent, false));
            default:
                return new PhotoViewHolder4Normal(getInflater().inflate(R.layout.item_photo_4_normal, parent, false));
        }
    }

    @Override
    public void bindItem(final PhotoViewHolder holder, final MediaDTO media, final int position) {
        // Example: with 3 columns every cell is 1:1. With 1 column a long picture is 1.25, and a
        // 1200×800 photo is 1200/800 = 1.5.
        holder.ivImage.setAspectRatio(spanCount != 1 ? 1f : media.isLongPic() ? 1.25f : (float) media.getW() / media.getH());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchItemClick(holder, media, position);
            }
        });
        // Only the detail GIF holder has a download button, so every other cell skips this.
        if (holder instanceof PhotoViewHolder4GifSingle_Detail) {
            ((PhotoViewHolder4GifSingle_Detail) holder).ivDownloadGif.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveGif(media);
                }
            });
        }
        // Binding always loads the cover; the original is loaded only by callers that pass true.
        loadPhoto(holder, media, position, false);
    }

    /**
     * Loads the cover, or with loadOriginal the original image, which plays when animated.
     */
    public void loadPhoto(final PhotoViewHolder holder, final MediaDTO media, int position, final boolean loadOriginal) {
        final String url = loadOriginal ? media.getOriginalUrl() : media.getCoverUrl();
        // The play icon is shown at the start of every load and hidden only when an original
        // finishes, so a cell that shows only its cover keeps the icon.
        final View playIcon = holder.itemView.findViewById(R.id.iv_playGif);
        if (playIcon != null) {
            playIcon.setVisibility(View.VISIBLE);
        }
        Resources res = getContext().getResources();
        GifProgressDrawable progressDrawable = new GifProgressDrawable();
        progressDrawable.setBackgroundColor(res.getColor(R.color.white_dc_translucence));
        progressDrawable.setProgressColor(res.getColor(R.color.main_pink_translucence));
        progressDrawable.setBarHeight(DensityUtil.dp2px(getContext(), 3));
        // The hierarchy is rebuilt on each load. FOCUS_CROP with its focus at (0.5, 0) keeps the
        // top centre of a tall image in view.
        holder.ivImage.setHierarchy(GenericDraweeHierarchyBuilder.newInstance(res)
                .setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP)
                .setActualImageFocusPoint(new PointF(0.5f, 0f))
                .setPlaceholderImage(R.drawable.place_holder, ScalingUtils.ScaleType.CENTER_INSIDE)
                .setFailureImage(R.drawable.error_reloading, ScalingUtils.ScaleType.CENTER_INSIDE)
                .setProgressBarImage(progressDrawable)
                .build());
        ImageRequestBuilder request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
        // Comment mode decodes the image into a square the size of the prepublish photo dimension,
        // instead of full size.
        if (commentMode) {
            int size = res.getDimensionPixelOffset(R.dimen.prepublish_photo_size);
            request.setResizeOptions(new ResizeOptions(size, size));
        }
        // Passing the old controller lets Fresco reuse it when the cell is recycled; auto-play
        // starts animated images as soon as they are set.
        holder.ivImage.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(request.build())
                .setOldController(holder.ivImage.getController())
                .setAutoPlayAnimations(true)
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        // A GIF's still cover does not count as loaded, but any other cover does.
                        // So a normal photo reaches 1 on its cover, and a GIF only on its
                        // original.
                        if (!media.isGif() || loadOriginal) {
                            media.setLoad_status(1);
                        }
                        if (loadOriginal && playIcon != null) {
                            playIcon.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        // Any failure sets the status back to 0, even after an earlier cover had
                        // set it to 1.
                        media.setLoad_status(0);
                        // The extra is "articleId,ownerId" and the detail is the URL that failed.
                        ErrorReporter.reportExceptionWithExtraAndDetail(getContext(), "加载图片失败", throwable, articleId + "," + ownerId, url);
                    }
                })
                .build());
    }

    private void saveGif(MediaDTO media) {
        if (savePhotoListener != null) {
            savePhotoListener.onSavePhoto();
        }
        // Saves the original URL, not the cover. onUpdate is the failure path and onNotify the
        // success path, and each shows a toast.
        BizUtils.saveGifToAlbum(getContext(), media.getOriginalUrl(), new EventListener() {
            @Override
            public void onUpdate(StringPair error) {
                ToastUtils.show(getContext(), "保存失败");
            }

            @Override
            public void onNotify(Object... objs) {
                ToastUtils.show(getContext(), "已保存到相册");
            }
        });
    }

    public interface SavePhotoListener {
        void onSavePhoto();
    }
}
