/*
 * Turns a list of Topic items into rows showing a cover image, title and description. The base
 * adapter asks onCreateItemHolder for a row, which inflates item_topic into a DiscoverViewHolder.
 * It then calls bindItem, which hands each row and topic to bindTopic to load the cover with
 * Fresco, fill the texts and forward clicks to the base adapter's item click dispatch.
 */
package com.melvabex.pidou.module.topic.view.adapter;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.melvabex.pidou.R;
import com.melvabex.pidou.base.BaseViewHolder;
import com.melvabex.pidou.bean.Topic;

import common.base.adapter.BaseRecyclerAdapter;

import java.util.List;

public class TopicAdapter extends BaseRecyclerAdapter<Topic, TopicAdapter.DiscoverViewHolder> {



    @Override
    public void bindItem(DiscoverViewHolder holder, Topic model, int position) {
        bindTopic((DiscoverViewHolder) holder, model, position);

    }

    @Override
    public DiscoverViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        return createTopicViewHolder(parent, viewType);
    }


    public TopicAdapter(List<Topic> models) {
        super(models);
    }

    public DiscoverViewHolder createTopicViewHolder(ViewGroup parent, int viewType) {
        return new DiscoverViewHolder(getInflater().inflate(R.layout.item_topic, parent, false));
    }

    /**
     * Builds a new drawee hierarchy on every bind, so a recycled row does not keep the previous
     * topic's setup: a placeholder while loading, error_reloading on failure or retry, all
     * centered inside, and a photo frame drawn over the cropped image.
     */
    public void bindTopic(final DiscoverViewHolder holder, final Topic topic, final int position) {
        GenericDraweeHierarchyBuilder builder =
                GenericDraweeHierarchyBuilder.newInstance(getContext().getResources());
        builder.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        builder.setActualImageFocusPoint(new PointF(0.5f,0.0f));
        builder.setFailureImage(R.drawable.error_reloading);
        builder.setFailureImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
        builder.setRetryImage(R.drawable.error_reloading);
        builder.setRetryImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
        builder.setPlaceholderImage(getContext().getResources().getDrawable(R.drawable.place_holder));
        builder.setPlaceholderImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
        builder.setOverlay(getContext().getResources().getDrawable(R.drawable.joke_photo_frame));
        GenericDraweeHierarchy hierarchy = builder.build();
        holder.sdvThumb.setHierarchy(hierarchy);

        ImageRequest imageRequest =
                ImageRequestBuilder.newBuilderWithSource(UriUtil.parseUriOrNull(topic.getCoverUrl())).build();

        PipelineDraweeController draweeController =
                (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                        .setImageRequest(imageRequest)
                        .setAutoPlayAnimations(false)
                        .build();
        holder.sdvThumb.setController(draweeController);

        holder.tvTitle.setText(topic.getTitle());
        holder.tvContent.setText(topic.getDescription());

        // The listener keeps the holder, topic and position of this bind; since each bind replaces
        // it, a recycled row reports the item it was last bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dispatchItemClick(holder, topic, position);
            }
        });

    }

    /**
     * Inner rather than nested class, so every holder is tied to an adapter instance; its view
     * fields are package-visible so the generated binding in the same package can assign them.
     */
    public class DiscoverViewHolder extends BaseViewHolder {
        @BindView(R.id.sdv_thumb)
        SimpleDraweeView sdvThumb;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content)
        TextView tvContent;

        public DiscoverViewHolder(View itemView) {
            super(itemView, false);
        }
    }
}
