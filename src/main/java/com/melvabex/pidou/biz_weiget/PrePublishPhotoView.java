/*
 * Frame view that shows the photos chosen for a post in a grid of at most three columns and lets
 * the user clear them. reloadPhotos copies the current list from SavedPhotoSelection into the
 * adapter's list, and hides the view when that list is empty. The clear button empties the shared
 * selection, reloads, and tells the listener. An item click or any finger lift on the grid calls
 * onPhotoChosen. These events reach code outside only after setOnClickPhotoListener has been
 * called.
 */
package com.melvabex.pidou.biz_weiget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.melvabex.pidou.R;
import com.melvabex.pidou.base.BaseViewHolder;
import com.melvabex.pidou.bean.CameraPhoto;
import com.melvabex.pidou.module.select_photo.selection.SavedPhotoSelection;
import com.evvarel.decorationlibrary.GridDividerDecoration;

import common.ui.OnItemClickListener;
import common.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class PrePublishPhotoView extends FrameLayout {

    private final LayoutInflater inflater;
    private final View rootView;
    private final GridLayoutManager layoutManager;
    /**
     * Upper bound on columns; reloadPhotos lowers the actual span when fewer photos are chosen.
     */
    private final int spanCount = 3;
    private RecyclerView recyclerView;
    private ImageView clearButton;
    private List<CameraPhoto> photos;
    private PrePublishPhotoAdapter adapter;
    private OnClickPhotoListener listener;

    public PrePublishPhotoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.layout_selected_photo, this);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_selectPhoto);
        clearButton = (ImageView) rootView.findViewById(R.id.iv_clearSelectedPhoto);
        layoutManager = new GridLayoutManager(context, spanCount);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridDividerDecoration(context.getResources().getDimensionPixelOffset(R.dimen.pre_publish_photo_space),
                context.getResources().getDrawable(R.drawable.divider_pre_publish_photo_3dp)));
        // reloadPhotos fills this list in place and then notifies the adapter.
        photos = new ArrayList<>();
        adapter = new PrePublishPhotoAdapter(photos);
        recyclerView.setAdapter(adapter);
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is cleared before the reload, so reloadPhotos sees an empty list
                // and hides the view.
                SavedPhotoSelection.getInstance().clearPhotos();
                reloadPhotos();
                if (listener != null) listener.onClearRequested();
            }
        });
        adapter.setiCommonOnItemClickListener(new OnItemClickListener<BaseViewHolder, CameraPhoto>() {
            @Override
            public void onItemClick(BaseViewHolder holder, CameraPhoto data, int position) {
                if (listener != null) listener.onPhotoChosen();
            }
        });
        // Returning false leaves the event unconsumed, so scrolling and item clicks still work. As
        // a result, a tap on a photo item reaches onPhotoChosen both here and through the item
        // click listener.
        recyclerView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && listener != null) listener.onPhotoChosen();
                return false;
            }
        });
    }

    public void reloadPhotos() {
        List<CameraPhoto> newPhotos = SavedPhotoSelection.getInstance().getPhotos();
        // When the selection is empty, only visibility changes: the old items stay in the list and
        // the adapter until a later reload that has photos.
        if (CollectionUtils.isEmpty(newPhotos)) {
            setVisibility(View.GONE);
        } else {
            photos.clear();
            photos.addAll(newPhotos);
            // For example, with 2 photos the span becomes 2, so each takes half the width; with 5
            // photos it stays at 3.
            int spanCount = newPhotos.size() < this.spanCount ? newPhotos.size() : this.spanCount;
            layoutManager.setSpanCount(spanCount);
            adapter.notifyDataSetChanged();
            setVisibility(View.VISIBLE);
        }
    }

    public void setOnClickPhotoListener(OnClickPhotoListener listener) {
        this.listener = listener;
    }

    public interface OnClickPhotoListener {
        void onClearRequested();
        void onPhotoChosen();
    }
}
