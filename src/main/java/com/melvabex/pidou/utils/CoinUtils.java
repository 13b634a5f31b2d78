package com.melvabex.pidou.utils;

import android.content.Context;

/**
 * Tells the user about a granted reading reward.
 */
public class CoinUtils {

    public static void notifyReward(Context context) {
        ToastUtils.showToast(context, "阅读奖励10金币");
    }
}
