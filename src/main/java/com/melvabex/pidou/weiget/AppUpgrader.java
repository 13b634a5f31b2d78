/*
 * Downloads an upgrade package with FileDownloader and installs it, showing progress both in an
 * ongoing notification and in a DownloadProgressDialog. startUpgrade builds and posts the
 * notification first, then startDownload opens the dialog and starts the task. The download
 * listener throttles progress into the shared progress field, which updateProgress and the dialog
 * both read. Completion, error, warn and user cancel all go through dismissUpgrade, which removes
 * the notification and dismisses the dialog. The dialog's dismiss listener then reports
 * forceUpdate to the registered UpgradeDismissListener.
 */
package com.melvabex.pidou.weiget;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.melvabex.pidou.R;
import com.melvabex.pidou.errorreport.ErrorReporter;

import common.utils.ApkInstaller;
import common.utils.DateUtils;
import common.utils.Logger;
import common.utils.ToastUtils;

public class AppUpgrader {
    private UpgradeDismissListener dismissListener;
    /**
     * Last applied percentage, 0 to 100; an update that is not more than 1 point above it is
     * dropped unless it is exactly 100.
     */
    private double progress;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    /**
     * Fixed id, so every notify and cancel targets the same single notification.
     */
    private final int notifyId = 123123123;
    private Activity activity;
    private DownloadProgressDialog downloadDialog;
    private int retryCount;
    /**
     * When true, the dialog hides its cancel link and cannot be closed by back or by an outside
     * touch.
     */
    private boolean forceUpdate;
    /**
     * The id is passed to the builder on every API level, but the channel itself is only created
     * on Android O and later.
     */
    private String channelId = "2";
    private String channelName = "upgrade_app";

    public AppUpgrader(Activity activity) {
        this.activity = activity;
        notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public AppUpgrader(Activity activity, boolean forceUpdate) {
        this(activity);
        this.forceUpdate = forceUpdate;
    }

    public void startUpgrade(final String downloadUrl, final String storagePath) {
        // Order matters: createNotification must run before showNotification and updateProgress,
        // because both use notificationBuilder and it would still be null.
        createNotification();
        showNotification();
        startDownload(downloadUrl, storagePath);
    }

    private void createNotification() {
        // Channels exist from API 26. Creating a channel that already exists with the same values
        // does nothing, so repeated upgrades do not add channels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //创建通知通道
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
        }
        // Auto-cancel is off, so the notification stays until cancelNotification. Only-alert-once
        // keeps the repeated progress posts silent after the first.
        notificationBuilder = new NotificationCompat.Builder(activity, channelId)
                .setSmallIcon(R.drawable.ic_launcher)
                .setAutoCancel(false)
                .setChannelId(channelId)
                .setOnlyAlertOnce(true)
                .setContentTitle("更新中...")
                .setProgress(100, 0, false)
                .setContentText("进度:" + 0 + "%");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setCategory(Notification.CATEGORY_PROGRESS);
        }
    }

    private void updateProgress() {
        // progress / 100 * 100 equals progress, so 42.7 shows "42%" after the int cast truncates
        // it.
        notificationBuilder.setProgress(100, (int) progress, false)
                .setContentText("进度:" + (int) (progress / 100 * 100) + "%");
        showNotification();
    }

    private void showNotification() {
        notificationManager.notify(notifyId, notificationBuilder.build());
    }

    private void cancelNotification() {
        try {
            notificationManager.cancel(notifyId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startDownload(String downloadUrl, String storagePath) {

        // Captured so the completed callback can log the elapsed time.
        final long startTime = System.currentTimeMillis();
        Logger.log("开始下载:" + DateUtils.formatTime(startTime));
        downloadDialog = new DownloadProgressDialog(activity, forceUpdate);
        downloadDialog.showDialog();

        final FileDownloader fileDownloader = FileDownloader.getImpl();
        FileDownloadListener downloadListener = new FileDownloadListener() {

            @Override
            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int totalSoFarBytes, int totalBytes) {

            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // For example, 3,500,000 of 10,000,000 bytes gives 35.0.
                double progress = (double) soFarBytes / totalBytes * 100;
                // Throttle: with 35.0 stored, a new 35.8 is skipped and 36.2 is applied. 100 is
                // always applied, so the bar reaches full even when the last step is under 1
                // point.
                if (progress - AppUpgrader.this.progress > 1 || progress == 100) {
                    AppUpgrader.this.progress = progress;
                    updateProgress();
                    downloadDialog.setProgress((int) AppUpgrader.this.progress);
                }
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void blockComplete(final BaseDownloadTask task) {

            }

            @Override
            protected void completed(final BaseDownloadTask task) {
                final long endTime = System.currentTimeMillis();
                // Integer division gives whole seconds; for example, 12,345 ms logs 12.
                Logger.log("下载完毕:" + DateUtils.formatTime(endTime) + ",耗时:" + (endTime - startTime) / 1000);
                // The notification and dialog are removed before the installer is launched.
                dismissUpgrade();
                ApkInstaller.install(activity, task.getTargetFilePath());
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                //下载出错
                ToastUtils.show(activity, "升级失败", e.getMessage());
                ErrorReporter.reportException(activity.getApplicationContext(), "升级失败", e);
                // Stored task data is cleared after a failure, the same as on a user cancel.
                fileDownloader.clearAllTaskData();
                dismissUpgrade();
            }

            @Override
            protected void retry(BaseDownloadTask task, Throwable e, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void warn(BaseDownloadTask task) {
                // A warning also ends the upgrade UI: the notification and dialog are removed, but
                // nothing is installed, shown or reported.
                dismissUpgrade();
            }

        };
        // The task writes to storagePath, and the listener attached here receives every callback
        // above.
        fileDownloader.create(downloadUrl).setPath(storagePath).setListener(downloadListener).start();

        // The cancel link clears task data and dismisses; that dismissal then reaches the outer
        // listener through the dismiss handler below.
        downloadDialog.setOnCancelDownloadListener(new DownloadProgressDialog.CancelDownloadListener() {
            @Override
            public void onCancel() {
                fileDownloader.clearAllTaskData();
                dismissUpgrade();
            }
        });
        // Runs for every dismissal, including those from dismissUpgrade, so the outer listener
        // hears about each close of the dialog.
        downloadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (dismissListener != null) {
                    dismissListener.onUpgradeDialogDismiss(forceUpdate);
                }
            }
        });
    }

    private void dismissUpgrade() {
        // Requires startDownload to have run, since downloadDialog is created there.
        cancelNotification();
        downloadDialog.dismiss();
    }

    public void setOnUpgradeDialogDismissListener(UpgradeDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }


    public interface UpgradeDismissListener {
        void onUpgradeDialogDismiss(boolean forceUpdate);
    }
}
