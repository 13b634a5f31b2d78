/*
 * Callbacks the avatar presenter uses to report an upload failure or the new picture.
 */
package com.melvabex.pidou.module.update_user.view;

import common.base.MvpView;
import common.model.StringPair;

import java.io.File;

public interface UpdateAvatarView extends MvpView{
    void onError(StringPair error);
    void onAvatarUpdated(File file, String headPic);
}
