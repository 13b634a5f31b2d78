/*
 * Counts each user's ad clicks per ad type per day in the local database and asks the server for a
 * reading reward at set counts. openAd opens the ad URL in an external viewer, then records the
 * click: recordClick loads or creates today's row and bumps its count. handleClickReward then
 * decides from the new count whether triggerReadReward calls the API. isClickLimitReached reads
 * the same row without changing it. Without a logged-in user, nothing is counted or rewarded.
 */
package com.melvabex.pidou.module.ad;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.melvabex.pidou.api.ApiClient;
import com.melvabex.pidou.config.ConfigManager;
import com.melvabex.pidou.db.DbManager;
import com.melvabex.pidou.db.entity.AdInfo;
import com.melvabex.pidou.greendao.dao.AdInfoDao;
import com.melvabex.pidou.user.UserManager;

import common.model.StringPair;
import common.utils.CollectionUtils;
import common.utils.DateUtils;
import common.utils.Logger;

import java.util.List;

/**
 * @描述: 广告点击记录
 */
public class AdInfoManager {

    private static final String TAG = "AdInfoManager";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile AdInfoManager instance;

    private AdInfoManager() {

    }

    public static AdInfoManager getInstance() {
        if (instance == null) {
            synchronized (AdInfoManager.class) {
                if (instance == null) {
                    instance = new AdInfoManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns today's row for the current user and ad type, or null when no user id is set or
     * nothing is stored yet. The row is looked up by its composed id, and the first match is
     * returned.
     */
    private AdInfo findTodayAd(String adType) {
        String userId = UserManager.getInstance().getUserId();
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        String currentDateStr = DateUtils.formatNow("yyyy-MM-dd");
        String adId = buildAdId(userId, adType, currentDateStr);

        List<AdInfo> adInfoList = DbManager.getInstance().getDaoSession().getAdInfoDao().queryBuilder()
                .where(AdInfoDao.Properties.id.eq(adId))
                .list();

        if (!CollectionUtils.isEmpty(adInfoList)) {
            return adInfoList.get(0);
        }

        return null;
    }

    /**
     * 广告点击次数累加
     *
     * @return 当前点击次数
     */
    private int recordClick(String adType) {
        String userId = UserManager.getInstance().getUserId();
        if (TextUtils.isEmpty(userId)) {
            // Nothing is stored without a user. For HOME_AD, the returned 0 never triggers a
            // reward because of the non-zero check in handleClickReward.
            return 0;
        }

        // A missing row means this is the first click today, so a new row is inserted with count
        // 1. Otherwise the stored count is incremented and updated, for example from 2 to 3.
        AdInfo currentAdInfo = findTodayAd(adType);
        if (currentAdInfo == null) {
            String currentDateStr = DateUtils.formatNow("yyyy-MM-dd");
            currentAdInfo = new AdInfo();
            currentAdInfo.setId(buildAdId(userId, adType, currentDateStr));
            currentAdInfo.setUserId(userId);
            currentAdInfo.setDate(currentDateStr);
            currentAdInfo.setAdType(adType);
            currentAdInfo.setClickCount(1); // 第一次创建，初始化当前点击次数
            DbManager.getInstance().getDaoSession().getAdInfoDao().insertOrReplace(currentAdInfo);
        } else {
            currentAdInfo.setClickCount(currentAdInfo.getClickCount() + 1);
            DbManager.getInstance().getDaoSession().getAdInfoDao().update(currentAdInfo);
        }
        return currentAdInfo.getClickCount();
    }

    /**
     * 点击广告次数是否已达到上限
     */
    public boolean isClickLimitReached(String adType) {
        boolean isReached = false;
        AdInfo currentAdInfo = findTodayAd(adType);
        int limitCount;
        // HOME_AD uses the configured list click number, both task ads share the task click
        // number, and any other type falls back to 3.
        switch (adType) {
            case "HOME_AD":
                limitCount = ConfigManager.getInstance().getConfig().getListClickNum();
                break;
            case "TASK_AD_1":
            case "TASK_AD_2":
                limitCount = ConfigManager.getInstance().getConfig().getTaskClickNum();
                break;
            default:
                limitCount = 3;
                break;
        }
        // With no row for today, the limit counts as not reached.
        if (currentAdInfo != null && currentAdInfo.getClickCount() >= limitCount) {
            isReached = true;
        }
        return isReached;
    }

    /**
     * Joins user id, date and ad type with underscores, giving one row per user, day and type. A
     * new day yields a new id, so counts restart each day.
     */
    private String buildAdId(String userId, String adType, String currentDateStr) {
        return userId + "_" + currentDateStr + "_" + adType;
    }

    /**
     * 打开广告
     */
    public void openAd(Activity activity, String adType) {
        String adUrl;
        if ("HOME_AD".equals(adType)) {
            adUrl = "http://pd1.adhost.example/feed";
        } else {
            adUrl = "http://pd2.adhost.example/feed";
        }
        // The click is recorded only after startActivity returns, so if starting the viewer
        // throws, nothing is counted.
        openUrl(activity, adUrl);
        handleClickReward(adType);
    }

    private void openUrl(Activity activity, String url) {
        Log.i(TAG, "ad_url:" + url);
        Intent intent = new Intent();
        intent.setData(Uri.parse(url));
        intent.setAction(Intent.ACTION_VIEW);
        activity.startActivity(intent);
    }

    /**
     * 处理广告点击奖励
     */
    private void handleClickReward(String adType) {
        int clickCount = recordClick(adType);
        Logger.info("阅读奖励次数[" + adType + "]:" + clickCount);
        // HOME_AD triggers on every multiple of 3 (3, 6, 9, and so on) up to the list limit.
        // Task ads trigger only when the count equals the task limit exactly.
        if ("HOME_AD".equals(adType)) {
            // Example with listClickNum 9: counts 3, 6 and 9 trigger rewards, other counts up to 9
            // do nothing, and counts from 10 on only log.
            if (clickCount > ConfigManager.getInstance().getConfig().getListClickNum()) {
                Logger.info("今日已达到点击广告次数上限[" + adType + "],不再触发阅读广告奖励");
            } else if (clickCount != 0 && clickCount % 3 == 0) { // 阅读3次后领金币
                triggerReadReward(adType);
            }
        } else {
            // Example with taskClickNum 5: only the fifth click rewards. Counts 1 to 4 pass
            // silently, and counts from 6 on only log the cap.
            if (clickCount == ConfigManager.getInstance().getConfig().getTaskClickNum()) {
                triggerReadReward(adType);
            } else if (clickCount > ConfigManager.getInstance().getConfig().getTaskClickNum()) {
                Logger.info("今日已达到点击广告次数上限[" + adType + "],不再触发阅读广告奖励");
            }

        }
    }

    /**
     * 触发阅读广告
     */
    private void triggerReadReward(String adType) {
        String userId = UserManager.getInstance().getUserId();
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        // Maps the ad type to the server's type code: HOME_AD is 0, TASK_AD_1 is 1, TASK_AD_2 is
        // 2, and unknown types also send 0.
        int type;
        switch (adType) {
            case "HOME_AD":
                type = 0;
                break;
            case "TASK_AD_1":
                type = 1;
                break;
            case "TASK_AD_2":
                type = 2;
                break;
            default:
                type = 0;
                break;
        }
        // The request result is only logged, and a failure leaves the stored click count as it is.
        ApiClient.getInstance().request(ApiClient.getInstance().getApi().triggerReadAd(userId, type),
                new ApiClient.ResultCallback<Boolean>() {

                    @Override
                    public void onFailure(StringPair error) {
                        Logger.error("触发阅读广告失败:" + error.getSecond());
                    }

                    @Override
                    public void onSuccess(Boolean result) {
                        Logger.info("触发阅读广告结果:" + result);
                    }
                });
    }
}
