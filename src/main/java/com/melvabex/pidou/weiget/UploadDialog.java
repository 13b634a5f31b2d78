/*
 * Shows a fixed-size dialog with an upload title, a progress bar and a cancel icon. The dialog
 * cannot be cancelled with the back key or by touching outside it. Callers update it through
 * setUploadProgress and setUploadTitle. Tapping the cancel icon only notifies the
 * UploadCancelListener and does not close the dialog itself.
 */
package com.melvabex.pidou.weiget;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvabex.pidou.R;

import common.utils.DensityUtil;

public class UploadDialog extends Dialog {
    
    @BindView(R.id.tvUploadTitle)
    TextView tvUploadTitle;
    @BindView(R.id.pBarUpload)
    ProgressBar pBarUpload;
    @BindView(R.id.rlProgress)
    RelativeLayout rlProgress;
    @BindView(R.id.ivCancel)
    ImageView ivCancel;
    
    private View rootView;
    private Activity activity;
    private UploadCancelListener cancelListener;

    /**
     * The style is applied before initView inflates the content, so the window is built with it.
     */
    public UploadDialog(@NonNull Activity context) {
        super(context, R.style.uploadMediaDialog);
        this.activity=context;
        initView();
    }

    public void initView(){
        // The view is inflated without a parent and then set as the content, so its size comes
        // from the window size set below.
        rootView = LayoutInflater.from(activity).inflate(R.layout.view_uploadmedia_progress_dialog, null,false);
        setContentView(rootView);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // 254×190 dp is converted to pixels for this screen's density and written back to the
        // window.
        layoutParams.width = DensityUtil.dip2px(activity, 254);
        layoutParams.height = DensityUtil.dip2px(activity, 190);
        getWindow().setAttributes(layoutParams);
        
        ButterKnife.bind(this,rootView);
        // With both flags off, only code can close the dialog, for example a listener that
        // dismisses it in onCancel.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setUploadProgress(int percent) {
        // percent is read against the progress bar's maximum as set in the layout.
        pBarUpload.setProgress(percent);
    }
    public void setUploadTitle(String title){
        tvUploadTitle.setText(title);
    }


    @OnClick(R.id.ivCancel)
    public void onViewClicked() {
        if(cancelListener!=null){
            cancelListener.onCancel();
        }
    }

    public interface UploadCancelListener {
        void onCancel();
    }

    /**
     * This takes an UploadCancelListener, so it is an overload and leaves Dialog's own
     * DialogInterface cancel listener unchanged.
     */
    public void setOnCancelListener(UploadCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }
}
