/*
 * Photo picker screen: a three-column grid whose first cell is a camera button, a folder list
 * dropped down under the topbar, preview and ok buttons, and a camera capture that is added to the
 * selection. Photos arrive through onLazyLoad, which asks the presenter to load them, and
 * showPhotoFolders, which fills the grid and puts a synthetic "all photos" folder ahead of the
 * real ones. Selection state lives in the PhotoSelection singleton: ok saves and then clears it,
 * back clears it, and a FinishSelectPhotoEvent closes the screen. The grid and popup adapters hold
 * the same list objects this class mutates, so changes are made in place and then followed by a
 * notify call.
 */
package com.melvabex.pidou.module.select_photo.select.view;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvabex.pidou.R;
import com.melvabex.pidou.base.BaseSGActivity;
import com.melvabex.pidou.bean.CameraPhoto;
import com.melvabex.pidou.bean.PhotoFolder;
import com.melvabex.pidou.event.FinishSelectPhotoEvent;
import com.melvabex.pidou.module.select_photo.selection.PhotoSelection;
import com.melvabex.pidou.module.select_photo.select.presenter.SelectPhotoPresenter;
import com.melvabex.pidou.module.select_photo.select.view.adapter.PhotoFolderAdapter;
import com.melvabex.pidou.module.select_photo.select.view.adapter.SelectPhotoAdapter;
import com.melvabex.pidou.errorreport.ErrorReporter;
import com.melvabex.pidou.utils.BizUtils;
import com.melvabex.pidou.utils.PhotoNavigator;
import com.melvabex.pidou.utils.photo.callback.FileCallback;
import com.evvarel.decorationlibrary.GridDividerDecoration;

import common.base.MvpPresenter;
import common.model.StringPair;
import common.ui.OnItemClickListener;
import common.ui.Topbar;
import common.utils.CollectionUtils;
import common.utils.DelayUtils;
import common.utils.EventBus;
import common.utils.FileNameUtils;
import common.utils.FileUriUtils;
import common.utils.FileUtil;
import common.utils.Logger;
import common.utils.MediaScanner;
import common.utils.ToastUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SelectPhotoActivity extends BaseSGActivity implements SelectPhotoView {

    private static final int REQUEST_TAKE_PHOTO = 1001;
    @BindView(R.id.rv_photos)
    RecyclerView rvPhotos;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.tv_selectedCount)
    TextView tvSelectedCount;
    @BindView(R.id.tv_preview)
    TextView tvPreview;
    /**
     * The same list object is held by photoAdapter. Index 0 is always placeholderPhoto, because
     * initData and refreshPhotos both put it first, so real photos start at index 1.
     */
    private ArrayList<CameraPhoto> photos;
    /**
     * After a load, entry 0 is the "all photos" folder. The list is shared with folderAdapter, so
     * it is cleared and refilled in place.
     */
    private List<PhotoFolder> folders;
    private SelectPhotoAdapter photoAdapter;
    private PhotoFolderAdapter folderAdapter;
    private PopupWindow folderPopup;
    private Topbar.OnTitleClickListener topbarListener;
    private Topbar topbar;
    /**
     * The marker path "default_photo_folder_path" is used both for the initial folder and for the
     * "all photos" folder. onLazyLoad treats either one as "reload from the source", whereas a
     * real folder only redraws its cached photos.
     */
    private PhotoFolder currentFolder;
    /**
     * An empty photo that stands in grid cell 0 as the camera button.
     */
    private CameraPhoto placeholderPhoto;
    private Disposable eventSubscription;

    /**
     * The target file of the pending camera capture. It is saved with the instance state so
     * onActivityResult can still find it after the activity is recreated.
     */
    private File photoFile;

    public SelectPhotoPresenter createPresenter() {
        return new SelectPhotoPresenter();
    }

    @Override
    public MvpPresenter getPresenter() {
        return createPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        placeholderPhoto = new CameraPhoto();
        photos = new ArrayList<>();
        photos.add(placeholderPhoto);
        folders = new ArrayList<>();
        photoAdapter = new SelectPhotoAdapter(photos);
        currentFolder = new PhotoFolder("default_photo_folder_path");
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_select_photo);
        ButterKnife.bind(this);
        rvPhotos.setLayoutManager(new GridLayoutManager(this, 3));
        rvPhotos.addItemDecoration(new GridDividerDecoration(getResources().getDimensionPixelOffset(R.dimen.select_photo_space), getResources().getDrawable(R.drawable.divider_all_photo_3dp)));
        rvPhotos.setAdapter(photoAdapter);
    }

    @Override
    public void initListener() {
        topbar = getTopbar();
        topbarListener = new Topbar.OnTitleClickListener() {
            @Override
            public void onExpand() {
                showFolderPopup();
            }

            @Override
            public void onCollapse() {
                hideFolderPopup();
            }
        };
        topbar.setOnClickTopbarTitleListener(topbarListener);
        photoAdapter.setOnSelectPhotoListener(new SelectPhotoAdapter.OnSelectPhotoListener() {
            @Override
            public void onCameraClick() {
                // Capture starts only from onPermissionResult, once both permissions have been
                // resolved.
                checkPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE});
            }

            @Override
            public void onPhotoClick(CameraPhoto photo, int position) {
                //查看大图,从position-1开始算,因为第一个已经被拍照占位了
                PhotoNavigator.openPreviewPhoto(SelectPhotoActivity.this, currentFolder.getFolderPath(), position - 1);
            }

            @Override
            public void onPhotoSelected(CameraPhoto photo) {
                PhotoSelection.getInstance().addPhoto(photo);
                updateSelectedCount();
                // All rows are redrawn only when the selection becomes full; otherwise just the
                // counter changes.
                if (BizUtils.isSelectionFull()) {
                    //选择数满了,需要刷新所有数据
                    photoAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPhotoDeselected(CameraPhoto photo) {
                PhotoSelection.getInstance().removePhoto(photo.getFilePath());
                updateSelectedCount();
                // Removing a photo redraws every row only when the remaining count is exactly 8.
                if (PhotoSelection.getInstance().getSelectedCount() == 8) {
                    //需要刷新所有数据
                    photoAdapter.notifyDataSetChanged();
                }
            }
        });
        EventBus.getDefault().register(new EventBus.RxBusCallback<FinishSelectPhotoEvent>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                // The disposable is kept so releaseResources can unregister this subscriber.
                eventSubscription = disposable;
            }

            @Override
            public void onEvent(FinishSelectPhotoEvent event) {
                finish();
            }
        }, true);
    }

    @Override
    public void releaseResources() {
        EventBus.getDefault().unregister(eventSubscription);
    }

    private void showFolderPopup() {
        // The popup is built once and then reused. It is not focusable, so the back key still
        // reaches onKeyDown, which closes it.
        topbar.setArrowUp();
        topbarListener.setArrowRotated(true);
        if (folderPopup == null) {
            RecyclerView folderList = (RecyclerView) LayoutInflater.from(this).inflate(R.layout.popup_photo_folder, null);
            folderList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            folderAdapter = new PhotoFolderAdapter(folders);
            folderAdapter.setiCommonOnItemClickListener(new OnItemClickListener<PhotoFolderAdapter.PhotoFolderViewHolder, PhotoFolder>() {
                @Override
                public void onItemClick(PhotoFolderAdapter.PhotoFolderViewHolder viewHolder, PhotoFolder photoFolder, int position) {
                    currentFolder = photoFolder;
                    getTopbar().setTitleText(photoFolder.getFolderName());
                    hideFolderPopup();
                    refreshPhotos(photoFolder.getCameraPhotos());
                }
            });
            folderList.setAdapter(folderAdapter);
            folderPopup = new PopupWindow(folderList, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            // The height is fixed from the grid's measured height at the first show. Example: a
            // 1200 px grid gives an 800 px popup.
            folderPopup.setHeight((int) (rvPhotos.getMeasuredHeight() * 2.0f / 3.0f));
            folderPopup.setOutsideTouchable(false);
            folderPopup.setBackgroundDrawable(new BitmapDrawable());
            folderPopup.setFocusable(false);
        }
        // The folder list may have been refilled since the last show, so it is redrawn each time.
        folderAdapter.notifyDataSetChanged();
        folderPopup.showAsDropDown(getTopbar());
    }

    private void hideFolderPopup() {
        topbar.setArrowDown();
        // Requires folderPopup to exist, which showFolderPopup ensures.
        folderPopup.dismiss();
        topbarListener.setArrowRotated(false);
    }

    @OnClick(R.id.tv_preview)
    public void onClickPreview() {
        ArrayList<CameraPhoto> selectedPhotos = PhotoSelection.getInstance().getSelectedPhotos();
        if (!CollectionUtils.isEmpty(selectedPhotos)) {
            PhotoNavigator.openCameraPreview(this, selectedPhotos);
        } else {
            ToastUtils.show(getContext(), "请选择图片");
        }
    }

    @OnClick(R.id.tv_ok)
    public void onClickOk() {
        // Saving comes before clearing, so what gets saved is the current selection and not an
        // empty one.
        PhotoSelection.getInstance().saveSelection();
        PhotoSelection.getInstance().clearSelection();
        finish();
    }

    @Override
    public void onLazyLoad(boolean userVisible, Object... params) {
        if (userVisible) {
            // On first show, or while "all photos" is the current folder, the photos are reloaded
            // from the source. A real folder redraws its cached photos instead.
            if (currentFolder == null || "default_photo_folder_path".equals(currentFolder.getFolderPath())) {
                ((SelectPhotoPresenter) getCurrentPresenter()).loadPhotoFolders(this);
            } else {
                refreshPhotos(currentFolder.getCameraPhotos());
            }
        }
    }

    @Override
    public void onPermissionResult(List<String> deniedListPermissions) {
        // An empty denied list means both the camera and storage permissions were granted.
        if (CollectionUtils.isEmpty(deniedListPermissions)) {

            if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                ToastUtils.show(getContext(), "相机不存在");
                ErrorReporter.reportError(getApplicationContext(), "没找到相机组件", "选择图片界面,相机不存在");
            } else {
                //拍完照后图片的保存路径
                photoFile = new File(BizUtils.getJokePhotoDirPath(), System.currentTimeMillis() + ".jpg");
                if (!photoFile.getParentFile().exists()) {
                    photoFile.getParentFile().mkdirs();
                }
                //点击拍照
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.putExtra("return-data", true);
                Uri photoUri = FileUriUtils.getUriForFile(getContext(), photoFile.getPath());
                // The camera app writes the full image to this URI. onActivityResult then checks
                // the file's length.
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(cameraIntent, REQUEST_TAKE_PHOTO);
            }
        } else {
            // With exactly one denied permission, the message names it; with both denied, a
            // combined message is shown.
            if (deniedListPermissions.size() == 1) {
                switch (deniedListPermissions.get(0)) {
                    case Manifest.permission.CAMERA:
                        ToastUtils.show(getContext(), "请授予app打开相机权限");
                        break;
                    case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                        ToastUtils.show(getContext(), "请授予app读取SD卡权限");
                        break;
                    default:
                        break;
                }
            } else {
                ToastUtils.show(getContext(), "请授予app打开相机和读取SD权限");
            }
        }
    }

    @Override
    public void showPhotoFolders(List<CameraPhoto> cameraPhotos, List<PhotoFolder> folders) {
        // The grid shows every loaded photo, including those with no path, which belong to no
        // folder.
        refreshPhotos(cameraPhotos);
        this.folders.clear();
        // With no photos, the "all photos" folder has a null cover and a count of 0.
        String firstThumbPath = cameraPhotos.isEmpty() ? null : cameraPhotos.get(0).getThumbPath();
        this.folders.add(new PhotoFolder("default_photo_folder_path", "所有图片", firstThumbPath, cameraPhotos.size(), cameraPhotos));
        this.folders.addAll(folders);
    }

    private void refreshPhotos(List<CameraPhoto> photoList) {
        photos.clear();
        // The placeholder is added back after the clear to keep the rule that index 0 is the
        // camera cell.
        photos.add(placeholderPhoto);
        photos.addAll(photoList);
        photoAdapter.notifyDataSetChanged();
    }

    @Override
    public void showError(StringPair stringPair) {
        // Only the second element of the pair is displayed.
        ToastUtils.show(getContext(), stringPair.getSecond());
    }

    private void updateSelectedCount() {
        int count = PhotoSelection.getInstance().getSelectedCount();
        // Also runs in onResume, so the counter reflects changes made to the shared selection
        // while this screen was not in front.
        tvSelectedCount.setText(String.valueOf(count));
    }

    // 处理拍照返回结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes, a cancelled capture, and a lost photoFile are all ignored.
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == RESULT_OK && photoFile != null) {
            Logger.info("拍照后保存到图片路径:" + photoFile.getAbsolutePath() + ",文件长度:" + photoFile.length());
            if (photoFile.length() == 0) {
                //文件没有内容时,放到单独线程中,重新保存一遍
                DelayUtils.execute(new DelayUtils.SaveCallback<File>() {
                    @Override
                    public void subscribe(ObservableEmitter<File> fileObservableEmitter) throws Exception {
                        // The copy gets a new time-based name, and the copy is what gets scanned
                        // instead of the empty original.
                        File targetFile = new File(BizUtils.getJokePhotoDirPath(), FileNameUtils.createTimeName() + ".jpg");
                        FileUtil.copyFile(photoFile, targetFile);
                        fileObservableEmitter.onNext(targetFile);
                        fileObservableEmitter.onComplete();
                    }

                    @Override
                    public void onNext(File file) {
                        onSaved(file);
                    }

                    public void onSaved(File file) {
                        scanPhotoToAlbum(file);
                    }

                });
            } else {
                // A non-empty capture is scanned in place without copying.
                scanPhotoToAlbum(photoFile);
            }
        }
    }

    private void scanPhotoToAlbum(File targetFile) {
        // Chain: handlePhoto, then a media scan, then a lookup of the scanned path. The photo is
        // added to the selection, the selection is saved, and the screen closes. A photo that the
        // lookup does not find (not indexed, empty) is left out, and the picker stays open.
        getPhotoHelper().handlePhoto(targetFile, new FileCallback() {
            @Override
            public void onFile(File file) {
                new MediaScanner().scanFile(getApplicationContext(), file.getAbsolutePath(), new MediaScanner.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        // The lookup uses the path reported by the scanner, so a file that is not
                        // yet indexed returns null.
                        CameraPhoto photo = ((SelectPhotoPresenter) getCurrentPresenter()).findCameraPhoto(SelectPhotoActivity.this, path);
                        if (photo == null) {
                            return;
                        }
                        Logger.info(photo.toString());
                        PhotoSelection.getInstance().addPhoto(photo);
                        //下面的代码聚合了save和finish;
                        PhotoSelection.getInstance().saveSelection();
                        finish();
                    }
                });
                Logger.info("拍照后,同步照片到相册:" + file.getAbsolutePath() + ",文件大小:" + file.length());
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString("photoFile", photoFile.getAbsolutePath());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A null path means no capture was pending when the state was saved.
        String photoFilePath = savedInstanceState.getString("photoFile");
        if (photoFilePath != null) {
            photoFile = new File(photoFilePath);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        lazyLoad();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the counter each time the screen returns to the front.
        updateSelectedCount();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // While the popup is showing, back only closes it and consumes the key. Otherwise
                // the selection is cleared and default handling runs.
                if (folderPopup != null && folderPopup.isShowing()) {
                    hideFolderPopup();
                    return true;
                } else {
                    PhotoSelection.getInstance().clearSelection();
                }
        }
        return super.onKeyDown(keyCode, event);
    }
}
