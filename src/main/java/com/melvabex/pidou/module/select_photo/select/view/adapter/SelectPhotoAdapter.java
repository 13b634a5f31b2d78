/*
 * Lays out a three-column grid for picking media: the first cell opens the camera, and later cells
 * show images, GIFs or videos with a select toggle and a shade. getDataItemType maps position 0 to
 * the camera type and other positions to a type derived from the item's mime type.
 * onCreateItemHolder inflates a layout for each type, and bindItem fills it in. applyItemSize
 * computes one square cell size from the screen width and spacing, caches it in fields, and runs
 * before loadThumbnail, which decodes images at that size. Selection state lives on each
 * CameraPhoto, the limit check comes from BizUtils, and changes are reported through
 * OnSelectPhotoListener.
 */
package com.melvabex.pidou.module.select_photo.select.view.adapter;

import android.graphics.PointF;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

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
import com.melvabex.pidou.module.select_photo.select.view.viewholder.SelectPhotoViewHolder;
import com.melvabex.pidou.module.select_photo.select.view.viewholder.SelectPhotoViewHolder4Normal;
import com.melvabex.pidou.module.select_photo.select.view.viewholder.SelectPhotoViewHolder4Video;
import com.melvabex.pidou.utils.BizUtils;

import common.base.adapter.BaseRecyclerAdapter;
import common.utils.DateUtils;
import common.utils.FileUriUtils;
import common.utils.ScreenUtils;
import common.utils.ToastUtils;

import java.io.File;
import java.util.List;

public class SelectPhotoAdapter extends BaseRecyclerAdapter<CameraPhoto, BaseViewHolder> {

    /**
     * The number of columns the cell size is computed for. With 3, each row has two gaps of
     * spacing between its cells.
     */
    private final int spanCount = 3;
    // 回调
    private OnSelectPhotoListener listener;
    // 屏幕宽度
    private int screenWidth;
    // 间距
    private int spacing;
    // 图片大小
    private int itemSize;

    public SelectPhotoAdapter(List<CameraPhoto> items) {
        super(items);
    }

    @Override
    public BaseViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        // Type 1 is the camera tile and 3 is video. Any other type, including 4, gets the normal
        // image layout. The GIF type has its own layout but uses the same holder class as normal
        // images.
        switch (viewType) {
            case 1:
                // 相机
                return new SelectPhotoViewHolder(getInflater().inflate(R.layout.item_all_photo_4_camera, parent, false));
            // Because switch labels must be distinct, TYPE_GIF differs from 1 and 3.
            case BizUtils.TYPE_GIF:
                // GIF
                return new SelectPhotoViewHolder4Normal(getInflater().inflate(R.layout.item_all_photo_4_gif, parent, false));
            case 3:
                // 视频
                return new SelectPhotoViewHolder4Video(getInflater().inflate(R.layout.item_all_photo_4_video, parent, false));
            default:
                return new SelectPhotoViewHolder4Normal(getInflater().inflate(R.layout.item_all_photo_4_normal, parent, false));
        }
    }

    @Override
    public void bindItem(final BaseViewHolder holder, final CameraPhoto photo, final int position) {
        // Switches on the same value getDataItemType returns, so each holder is cast to the class
        // onCreateItemHolder makes for that type.
        switch (getDataItemType(position)) {
            case 1:
                // The camera tile is sized, but it has no inner view to resize and shows no photo
                // data.
                applyItemSize(holder, null);
                // 相机按钮
                holder.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onCameraClick();
                        }
                    }
                });
                break;
            // GIF and normal images share one binding, because both use
            // SelectPhotoViewHolder4Normal.
            case BizUtils.TYPE_GIF:
            case 4:
                // 普通图片
                final SelectPhotoViewHolder4Normal viewHolder4Normal = (SelectPhotoViewHolder4Normal) holder;
                // Sizing first sets itemSize, which loadThumbnail then uses as the decode size.
                applyItemSize(viewHolder4Normal, viewHolder4Normal.sdvPhoto);
                loadThumbnail(viewHolder4Normal.sdvPhoto, photo);
                // The select icon mirrors photo.isSelected(). Below, the shade is visible and
                // enabled when the photo is selected, visible but disabled when it is not selected
                // and the limit is reached, and hidden otherwise.
                viewHolder4Normal.ivSelect.setSelected(photo.isSelected());
                // 图片是否选中
                if (photo.isSelected()) {
                    viewHolder4Normal.viewShade.setEnabled(true);
                    viewHolder4Normal.viewShade.setVisibility(View.VISIBLE);
                } else {
                    if (BizUtils.isSelectionFull()) {// 已达到选择上限
                        viewHolder4Normal.viewShade.setEnabled(false);
                        viewHolder4Normal.viewShade.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder4Normal.viewShade.setEnabled(true);
                        viewHolder4Normal.viewShade.setVisibility(View.GONE);
                    }
                }
                // 选择按钮
                viewHolder4Normal.ivSelect.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        boolean selected = photo.isSelected();
                        // Checks run only when selecting, in this order: image size, video size,
                        // then the selection limit. The first check that fails shows a toast and
                        // leaves the state unchanged. Deselecting always goes ahead.
                        if (!selected) {
                            if (BizUtils.isImageTooLarge(photo)) {
                                ToastUtils.show(getContext(), "最大只能上传20MB图片");
                                return;
                            } else if (BizUtils.isVideoTooLarge(photo)) {
                                ToastUtils.show(getContext(), "最大只能上传100MB视频");
                                return;
                            } else if (BizUtils.isSelectionFull()) {
                                ToastUtils.show(getContext(), "最多只能选取9张图片");
                                return;
                            }
                        }
                        // 选择标记
                        photo.setSelected(!selected);
                        // Only this cell's icon and shade are updated here. Other cells pick up a
                        // newly full or freed selection only when they are bound again.
                        viewHolder4Normal.ivSelect.setSelected(photo.isSelected());
                        viewHolder4Normal.viewShade.setVisibility(photo.isSelected() ? View.VISIBLE : View.GONE);
                        // 选择照片
                        if (listener != null) {
                            // The listener is called after the flag has flipped, so it sees the
                            // photo's new state.
                            if (photo.isSelected()) {
                                listener.onPhotoSelected(photo);
                            } else {
                                listener.onPhotoDeselected(photo);
                            }
                        }
                    }
                });
                // 图片点击
                viewHolder4Normal.sdvPhoto.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // position is the one captured when this cell was bound.
                            listener.onPhotoClick(photo, position);
                        }
                    }
                });
                break;
            case 3:
                // 视频
                final SelectPhotoViewHolder4Video viewHolder4Video = (SelectPhotoViewHolder4Video) holder;
                // Video cells use an image view loaded by Glide from the file path with a centre
                // crop, instead of the Fresco thumbnail path.
                applyItemSize(viewHolder4Video, viewHolder4Video.ivPhoto);
                Glide.with(getContext())
                        .load(Uri.fromFile(new File(photo.getFilePath())))
                        .apply(RequestOptions.bitmapTransform(new MultiTransformation(new CenterCrop())))
                        .into(viewHolder4Video.ivPhoto);
                viewHolder4Video.ivSelect.setSelected(photo.isSelected());
                // The duration is divided by 1000 before formatting, so 65000 is passed as 65.
                viewHolder4Video.tvDuration.setText(DateUtils.formatDuration(photo.getDuration() / 1000L, true));
                // 视频是否选中
                if (photo.isSelected()) {
                    // Same shade rules as the image cells.
                    viewHolder4Video.viewShade.setEnabled(true);
                    viewHolder4Video.viewShade.setVisibility(View.VISIBLE);
                } else {
                    if (BizUtils.isSelectionFull()) {
                        viewHolder4Video.viewShade.setEnabled(false);
                        viewHolder4Video.viewShade.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder4Video.viewShade.setEnabled(true);
                        viewHolder4Video.viewShade.setVisibility(View.GONE);
                    }
                }
                // 选择按钮
                viewHolder4Video.ivSelect.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Same as the image toggle: checks run only when selecting, and the first
                        // failure shows a toast and returns.
                        boolean selected = photo.isSelected();
                        if (!selected) {
                            if (BizUtils.isImageTooLarge(photo)) {
                                ToastUtils.show(getContext(), "最大只能上传20MB图片");
                                return;
                            } else if (BizUtils.isVideoTooLarge(photo)) {
                                ToastUtils.show(getContext(), "最大只能上传100MB视频");
                                return;
                            } else if (BizUtils.isSelectionFull()) {
                                ToastUtils.show(getContext(), "最多只能选取9张图片");
                                return;
                            }
                        }
                        // 选择标记
                        photo.setSelected(!selected);
                        viewHolder4Video.ivSelect.setSelected(photo.isSelected());
                        viewHolder4Video.viewShade.setVisibility(photo.isSelected() ? View.VISIBLE : View.GONE);
                        // 选择照片
                        if (listener != null) {
                            if (photo.isSelected()) {
                                listener.onPhotoSelected(photo);
                            } else {
                                listener.onPhotoDeselected(photo);
                            }
                        }
                    }
                });
                // 图片点击
                viewHolder4Video.ivPhoto.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onPhotoClick(photo, position);
                        }
                    }
                });
                break;
        }
    }

    @Override
    protected int getDataItemType(int position) {
        // 第一项为相机
        if (position == 0) {
            // Position 0 is always the camera tile, so the list's first element is never read for
            // its mime type.
            return 1;
        } else {
            // Other positions index the item list directly, so the list index and the adapter
            // position match.
            return BizUtils.mediaTypeOfMime(getItems().get(position).getMimeType());
        }
    }

    /**
     * 设置图片大小
     */
    private void applyItemSize(BaseViewHolder viewHolder, View view) {
        // The screen width is read once and kept.
        if (screenWidth == 0) {
            screenWidth = ScreenUtils.getScreenWidth(getContext());
        }
        // The cell size is computed once and then kept, unless spacing or itemSize is still zero.
        // For example, width 1080 and spacing 6 give (1080 - 6 * 2) / 3 = 356 by integer division,
        // and any remainder is left unused.
        if (itemSize == 0 || spacing == 0) {
            spacing = getContext().getResources().getDimensionPixelOffset(R.dimen.select_photo_space);
            itemSize = (screenWidth - spacing * (spanCount - 1)) / spanCount;
        }
        // 设置宽高
        ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
        // The cell's existing layout params are changed in place to make it square.
        layoutParams.width = itemSize;
        layoutParams.height = itemSize;
        // 子控件
        if (view != null) {
            // The inner image view gets the same square, so it fills the cell.
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = itemSize;
            params.height = itemSize;
        }
    }

    /**
     * 加载缩略图
     */
    private void loadThumbnail(SimpleDraweeView draweeView, CameraPhoto photo) {
        // 占位符
        GenericDraweeHierarchyBuilder builder = GenericDraweeHierarchyBuilder.newInstance(getContext().getResources());
        builder.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        builder.setActualImageFocusPoint(new PointF(0.5f, 0.0f));
        builder.setFailureImage(R.drawable.error_reloading);
        builder.setFailureImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
        builder.setRetryImage(R.drawable.error_reloading);
        builder.setRetryImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
        // Same hierarchy as the folder list: the photo is cropped to fill, and the error drawable
        // is centred inside on failure or retry.
        draweeView.setHierarchy(builder.build());
        // 图片请求（按条目大小压缩）
        Uri uri = FileUriUtils.getUri(getContext(), photo.getThumbPath());
        // The thumb path is requested rather than the full file, and it is decoded down to
        // itemSize on both sides. The request is keyed by the media id for media-variation lookup.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(itemSize, itemSize))
                .setMediaVariationsForMediaId(String.valueOf(photo.getMediaId()))
                .build();
        // 控制器
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setOldController(draweeView.getController())
                .setAutoPlayAnimations(false)
                .build();
        // The builder was given the view's previous controller so it can be reused in recycled
        // cells. Animations do not start on their own.
        draweeView.setController(controller);
    }

    /**
     * 设置监听器
     */
    public void setOnSelectPhotoListener(OnSelectPhotoListener listener) {
        // A null listener is allowed, since every callback site checks for it.
        this.listener = listener;
    }

    /**
     * Callbacks for the owning screen: selection changes after a toggle passes its checks, taps on
     * the camera tile, and taps on a cell's picture along with its bound position.
     */
    public interface OnSelectPhotoListener {

        void onPhotoSelected(CameraPhoto photo);

        void onPhotoDeselected(CameraPhoto photo);

        void onCameraClick();

        void onPhotoClick(CameraPhoto photo, int position);
    }
}
