package com.melvabex.pidou.module.accept_apprentice_rewards.presenter;

import android.app.Activity;
import android.content.Context;

import com.melvabex.pidou.module.accept_apprentice_rewards.view.ApprenticeRewardsView;
import com.melvabex.pidou.utils.InviteShareHelper;

/**
 * Thin wrapper over InviteShareHelper; the view passed to the constructor is not kept.
 */
public class SharePresenter {
    private InviteShareHelper shareUtils;

    public SharePresenter(ApprenticeRewardsView acceptApprentice) {
        shareUtils= new InviteShareHelper();
    }

    public void shareFromActivity(Activity activity, String inviteCode) {
        shareUtils.shareInviteQrCode(activity,inviteCode);
    }

    /**
     * Despite its name, this only deletes the images the helper saved under the given context.
     */
    public void shareFromContext(Context context) {
        shareUtils.deleteSavedImages(context);
    }
}
