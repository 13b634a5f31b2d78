/*
 * Shows each photo folder as a row with a cover thumbnail and the folder name followed by its
 * photo count, and forwards row taps to the base adapter's item-click dispatch. onCreateItemHolder
 * inflates the row layout, and bindItem fills it from a PhotoFolder. bindItem calls loadThumbnail,
 * which gives the cover view a new display hierarchy and a request for the folder's first photo.
 */
package com.melvabex.pidou.module.select_photo.select.view.adapter;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melvabex.pidou.R;
import com.melvabex.pidou.base.BaseViewHolder;
import com.melvabex.pidou.bean.PhotoFolder;

import common.base.adapter.BaseRecyclerAdapter;
import common.utils.FileUriUtils;

import java.util.List;

public class PhotoFolderAdapter extends BaseRecyclerAdapter<PhotoFolder, PhotoFolderAdapter.PhotoFolderViewHolder> {

    public PhotoFolderAdapter(List<PhotoFolder> items) {
        super(items);
    }

    @Override
    public PhotoFolderViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        return new PhotoFolderViewHolder(getInflater().inflate(R.layout.item_photo_folder, parent, false));
    }

    @Override
    public void bindItem(final PhotoFolderViewHolder holder, final PhotoFolder folder, final int position) {
        // 图片
        loadThumbnail(holder.ivPhoto, folder.getFirstPhotoPath());
        // 文件夹名称、图片数量
        holder.tvFolderName.setText(folder.getFolderName() + "(" + folder.getPhotoCount() + ")");
        // The listener is replaced on every bind, so a recycled row reports the folder and
        // position it was last bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 回调
                dispatchItemClick(holder, folder, position);
            }
        });
    }

    /**
     * 加载图片
     */
    private void loadThumbnail(SimpleDraweeView draweeView, String path) {
        // 占位符
        GenericDraweeHierarchyBuilder builder = GenericDraweeHierarchyBuilder.newInstance(getContext().getResources());
        // The hierarchy is rebuilt on each bind. The photo is cropped to fill the view, and
        // failure and retry both show the same error drawable scaled to fit inside.
        builder.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        builder.setActualImageFocusPoint(new PointF(0.5f, 0.0f));
        builder.setFailureImage(R.drawable.error_reloading);
        builder.setFailureImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
        builder.setRetryImage(R.drawable.error_reloading);
        builder.setRetryImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
        // The controller builder is then given the view's current controller, so Fresco can reuse
        // it for the new URI. Animated images are not started automatically.
        draweeView.setHierarchy(builder.build());
        // 图片请求
        draweeView.setController(Fresco.newDraweeControllerBuilder()
                .setOldController(draweeView.getController())
                .setUri(FileUriUtils.getUri(getContext(), path))
                .setAutoPlayAnimations(false)
                .build());
    }

    public class PhotoFolderViewHolder extends BaseViewHolder {

        /**
         * The view binder fills and clears these fields by these ids, so the names and ids must
         * stay in step with it.
         */
        @BindView(R.id.iv_photo)
        SimpleDraweeView ivPhoto;
        @BindView(R.id.tv_folderName)
        TextView tvFolderName;

        public PhotoFolderViewHolder(View itemView) {
            super(itemView, false);
        }
    }
}
