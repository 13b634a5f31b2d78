/*
 * Shows a dialog with the praise layout, centered and shifted down by 500 on the y axis.
 */
package com.melvabex.pidou.video;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.melvabex.pidou.R;

public class PraiseDialog {
	private Dialog dialog;

	public PraiseDialog(final Activity activity) {
		dialog = new Dialog(activity, R.style.danmuDialog);
		dialog.setContentView(R.layout.danmu_praise_dialog);

	}

	public void show() {
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// With CENTER gravity, y offsets the window from the center; setAttributes applies it.
		lp.y = 500;
		window.setGravity(Gravity.CENTER);
		window.setAttributes(lp);
		dialog.show();
	}

}
