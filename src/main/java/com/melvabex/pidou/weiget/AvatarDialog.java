package com.melvabex.pidou.weiget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.melvabex.pidou.R;

/**
 * Bottom sheet offering take photo (tv_take_photo), local album (tv_local_album) and cancel
 * (tv_cancl); the caller wires the three views.
 */
public class AvatarDialog extends Dialog {

    public AvatarDialog(Activity activity) {
        super(activity, R.style.dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_avatar);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
