/*
 * Provides a dialog fragment for the withdraw screen, built from the dialog_withdraw layout.
 * onCreateView inflates that layout as the fragment's view. onCreateDialog prepares an AlertDialog
 * builder with the same layout and a "取消" button, and returns the dialog created by the
 * DialogFragment base class.
 */
package com.melvabex.pidou.weiget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvabex.pidou.R;

public class WithdrawDialogFragment extends DialogFragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.dialog_withdraw, container);
        return inflate;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        AlertDialog.Builder view = builder.setView(getActivity().getLayoutInflater().inflate(R.layout.dialog_withdraw, null));
        // The handler is empty; an AlertDialog closes itself after any of its buttons is clicked.
        view.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        return super.onCreateDialog(savedInstanceState);
    }
}
