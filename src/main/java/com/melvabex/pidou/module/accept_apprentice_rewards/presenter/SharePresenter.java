/*
 * Wraps an InviteShareHelper so the invite screen can share its invite code as a QR code image
 * from an activity, and later delete the saved images.
 */
package com.melvabex.pidou.module.accept_apprentice_rewards.presenter;

import android.app.Activity;
import android.content.Context;

import com.melvabex.pidou.module.accept_apprentice_rewards.view.ApprenticeRewardsView;
import com.melvabex.pidou.utils.InviteShareHelper;

public class SharePresenter {
    private InviteShareHelper shareHelper;

    public SharePresenter(ApprenticeRewardsView acceptApprentice) {
        // Each presenter owns one helper, so deleteSavedImages goes through the same instance that
        // did the sharing.
        shareHelper= new InviteShareHelper();
    }

    public void shareFromActivity(Activity activity, String inviteCode) {
        shareHelper.shareInviteQrCode(activity,inviteCode);
    }

    public void deleteSavedImages(Context context) {
        shareHelper.deleteSavedImages(context);
    }
}
