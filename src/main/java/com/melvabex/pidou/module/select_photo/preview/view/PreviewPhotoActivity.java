/*
 * Shows a pager of photos and lets the user toggle the current page's photo in the shared
 * PhotoSelection through the top bar's right icon. The intent picks one of two modes. With
 * "is_click_preview" true, the photos arrive serialized in the intent and the pager is set up at
 * once. Otherwise a start position and folder path are read, the presenter loads photos, and its
 * addPhotos callback fills the list and sets up the pager. Tapping OK posts a finish event and
 * moves the selection into SavedPhotoSelection.
 */
package com.melvabex.pidou.module.select_photo.preview.view;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvabex.pidou.R;
import com.melvabex.pidou.base.BaseSGActivity;
import com.melvabex.pidou.bean.CameraPhoto;
import com.melvabex.pidou.event.FinishSelectPhotoEvent;
import com.melvabex.pidou.module.select_photo.preview.presenter.PreviewPhotoPresenter;
import com.melvabex.pidou.module.select_photo.preview.view.adapter.PhotoPreviewAdapter;
import com.melvabex.pidou.module.select_photo.selection.PhotoSelection;
import com.melvabex.pidou.utils.BizUtils;
import com.melvabex.pidou.weiget.CustomViewPager;

import common.base.MvpPresenter;
import common.utils.CollectionUtils;
import common.utils.EventBus;
import common.utils.ToastUtils;
import common.ui.Topbar;

import java.util.ArrayList;
import java.util.List;

public class PreviewPhotoActivity extends BaseSGActivity implements PreviewPhotoView {

    @BindView(R.id.vp_preview_photo)
    CustomViewPager vpPreviewPhoto;

    @BindView(R.id.tv_ok)
    TextView tvOk;

    @BindView(R.id.tv_selectedCount)
    TextView tvSelectedCount;

    private PhotoPreviewAdapter adapter;

    /**
     * Page to open first; it stays 0 in click-preview mode because it is only read from the intent
     * in the other mode.
     */
    private int position;

    private boolean fromClick;

    private List<CameraPhoto> photos;

    private String folderPath;

    private ImageView rightIcon;

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        fromClick = getIntent().getBooleanExtra("is_click_preview", false);
        // In click mode the list comes from the intent; in folder mode it starts empty and the
        // presenter fills it later.
        if (fromClick) {
            photos = (ArrayList<CameraPhoto>) getIntent().getSerializableExtra("CameraPhotos");
        } else {
            position = getIntent().getIntExtra("photo_position", 0);
            folderPath = getIntent().getStringExtra("PhotoFolderPath");
        }

        // Covers folder mode, and a click-mode intent without the extra, so later get and addAll
        // calls have a list to work on.
        if (photos == null) {
            photos = new ArrayList<>();
        }

        adapter = new PhotoPreviewAdapter(photos);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_preview_photo);
        ButterKnife.bind(this);
    }

    @Override
    public void initEvent() {
        adapter.setOnClickPhotoListener(new PhotoPreviewAdapter.PhotoClickListener() {
            @Override
            public void onPhotoClick(int position) {
                closeWithAnimation();
            }
        });

        // Must be assigned before setupViewPager runs, because updateSelectedState writes to this
        // icon.
        rightIcon = getTopbar().getIv_right();

        vpPreviewPhoto.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateSelectedState(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        getTopbar().setOnClickTopbarRightListener(new Topbar.OnTopbarRightClickListener() {
            @Override
            public void onRightClick() {
                // The icon toggles the photo on the visible page: it is removed if its path is
                // already selected, otherwise added after the checks below.
                int position = vpPreviewPhoto.getCurrentItem();
                CameraPhoto photo = photos.get(position);
                boolean selected = PhotoSelection.getInstance().containsPhoto(photo.getFilePath());
                if (selected) {
                    PhotoSelection.getInstance().removePhoto(photo.getFilePath());
                } else {
                    // The checks run in this order (image size, video size, selection full), and
                    // any failure returns early, leaving the icon and the count unchanged.
                    if (BizUtils.isImageTooLarge(photo)) {
                        ToastUtils.show(getContext(), "最大只能上传20MB图片");
                        return;
                    }

                    if (BizUtils.isVideoTooLarge(photo)) {
                        ToastUtils.show(getContext(), "最大只能上传100MB视频");
                        return;
                    }

                    if (BizUtils.isSelectionFull()) {
                        ToastUtils.show(getContext(), "最多只能选取9张图片");
                        return;
                    }

                    PhotoSelection.getInstance().addPhoto(photo);

                }

                // Selection state has just flipped, so the icon shows the new state, the inverse
                // of the value read before the change.
                rightIcon.setSelected(!selected);

                updateSelectedCount();
            }
        });

        if (fromClick) {
            setupViewPager();
        } else {
            // This sentinel path means "all photos", so the unfiltered loader is used instead of
            // the folder filter.
            if ("default_photo_folder_path".equals(folderPath)) {
                ((PreviewPhotoPresenter) getPresenter()).loadAllPhotos(this);
            } else {
                ((PreviewPhotoPresenter) getPresenter()).loadFolderPhotos(this, folderPath);
            }
        }
    }

    /**
     * Runs once in click mode and again on each addPhotos. It attaches the adapter, jumps to the
     * start position and syncs the icon and the count. With an empty list, photos.get in
     * updateSelectedState throws.
     */
    private void setupViewPager() {
        vpPreviewPhoto.setAdapter(adapter);
        vpPreviewPhoto.setCurrentItem(position);
        updateSelectedState(position);
        updateSelectedCount();
    }

    private void updateSelectedState(int position) {
        rightIcon.setSelected(PhotoSelection.getInstance().containsPhoto(photos.get(position).getFilePath()));
    }

    @OnClick(R.id.tv_ok)
    public void onOkClicked() {
        PhotoSelection selection = PhotoSelection.getInstance();
        // If nothing was picked, OK selects the photo on screen, so a confirm on a non-empty list
        // yields at least one photo.
        if (CollectionUtils.isEmpty(selection.getSelectedPhotos())) {
            selection.addPhoto(photos.get(vpPreviewPhoto.getCurrentItem()));
        }

        EventBus.getInstance().post(new FinishSelectPhotoEvent());

        // Copies the selection into SavedPhotoSelection and empties the live list; saveSelection
        // already clears it, and clearSelection repeats that.
        selection.saveSelection();
        selection.clearSelection();
        finish();
    }

    private void updateSelectedCount() {
        tvSelectedCount.setText(String.valueOf(PhotoSelection.getInstance().getSelectedCount()));
    }

    @Override
    public void loadData() {}

    @Override
    public void addPhotos(List<CameraPhoto> photos) {
        // Appends to the same list object that was handed to the adapter in initData, then
        // rebuilds the pager around it.
        this.photos.addAll(photos);

        setupViewPager();
    }

    public PreviewPhotoPresenter newPresenter() {
        return new PreviewPhotoPresenter();
    }

    private void closeWithAnimation() {
        // The transition override is applied right after finish so the close uses the zoom
        // animations.
        finish();
        overridePendingTransition(R.anim.close_enter_zoom_in, R.anim.close_exit_zoom_in);
    }
}
