/*
 * Shows a short custom-layout toast near the top of the screen. The last toast is kept in a static
 * field so that each new one replaces it.
 */
package com.melvabex.pidou.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.melvabex.pidou.R;

public class ToastUtils {

    private static Toast toast;

    /**
     * 显示弹框
     * @param context
     * @param text
     */
    public static void showToast(Context context, String text){
        View view = LayoutInflater.from(context).inflate(R.layout.toast_textview, null);
        TextView textView = (TextView) view.findViewById(R.id.tvToastTips);
        // Cancelling the previous toast first makes rapid calls show the newest text at once
        // instead of queueing.
        if (toast != null) {
            toast.cancel();
        }
        textView.setText(text);
        toast =  new Toast(context);
        // Placed top-centered, offset 200 pixels down.
        toast.setGravity(Gravity.TOP, 0, 200);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

    /**
     * 取消弹框
     */
    public static void cancelToast(){
        if (toast != null){
            toast.cancel();
        }
    }

}
