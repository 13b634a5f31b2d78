/*
 * Shows a borderless dialog with an upgrade download's progress bar and an optional cancel link.
 * showDialog builds and shows the content and must run before setProgress, which writes to the bar
 * it creates. In force-update mode, the cancel link is hidden and back or an outside touch cannot
 * close the dialog.
 */
package com.melvabex.pidou.weiget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvabex.pidou.R;

import common.utils.ScreenUtils;

public class DownloadProgressDialog extends Dialog {

    private ProgressBar progressBar;
    private TextView cancelView;

    private CancelDownloadListener cancelListener;

    private Context context;
    private boolean forceUpdate;

    public DownloadProgressDialog(@NonNull Context context) {
        super(context, R.style.no_border_dialog);
        this.context = context;
    }

    public DownloadProgressDialog(@NonNull Context context, boolean forceUpdate) {
        this(context);
        this.forceUpdate = forceUpdate;

    }

    public void showDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_upgrade, null, false);
        // The minimum width is four fifths of the screen; for example, 864 px on a 1080 px screen.
        view.setMinimumWidth(ScreenUtils.getScreenWidth(context) * 4 / 5);
        progressBar = view.findViewById(R.id.pb_download);
        cancelView = view.findViewById(R.id.tv_cancelDownload);
        cancelView.setVisibility(forceUpdate ? View.GONE : View.VISIBLE);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null-checked, so tapping cancel with no listener registered does nothing.
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            }
        });

        // Must come before setContentView, because the platform rejects window feature requests
        // once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        setCanceledOnTouchOutside(!forceUpdate);
        setCancelable(!forceUpdate);
        show();
    }

    public void setProgress(int progress) {
        // The valid range follows the bar's max from the layout; AppUpgrader passes values from 0
        // to 100.
        progressBar.setProgress(progress);
    }

    public void setOnCancelDownloadListener(CancelDownloadListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public interface CancelDownloadListener {
        void onCancel();
    }
}
