/*
 * Awards reading coins by tracking user activity through AspectJ advice. Each @Before method runs
 * ahead of any method that carries one of the award annotations, which the pointcuts at the bottom
 * match. Interaction annotations only stamp lastNormalActionTime. A list-show execution calls
 * refreshAndReward, which takes the time since the previous list show, subtracts the time spent
 * away as counted by LeaveDurationManager, and compares the result with the configured duration. A
 * reward request is sent only when that span is long enough and some interaction happened inside
 * it. All state is per instance, so the timestamps only meet when the advice runs on the same
 * object.
 */
package com.melvabex.pidou.app;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.melvabex.pidou.api.ApiClient;
import com.melvabex.pidou.config.ConfigManager;
import com.melvabex.pidou.db.entity.UserInfo;
import com.melvabex.pidou.user.UserManager;
import com.melvabex.pidou.utils.CoinUtils;

import common.model.StringPair;
import common.utils.DateUtils;
import common.utils.Logger;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class AwardManager {
    /**
     * Created once in the static initialiser and stays null if construction threw, in which case
     * getInstance throws with the stored cause.
     */
    public static AwardManager preloadedInstance = null;
    private static final String TAG = "AwardManager";

    private static volatile AwardManager instance;
    /**
     * The process-wide leave tracker; its total is subtracted from each refresh span and cleared
     * after each counted refresh.
     */
    private LeaveDurationManager leaveDuration = LeaveDurationManager.getInstance();
    /**
     * Zero means no list show has been seen yet, so the next refreshAndReward only takes a
     * baseline.
     */
    private long lastRefreshTime;
    private long lastNormalActionTime;
    /**
     * Holds the throwable from the static initialiser so getInstance can pass it on as the cause.
     */
    private static Throwable initError;

    public static AwardManager getInstance() {
        if (preloadedInstance == null) {
            throw new NoAspectBoundException("com.melvabex.pidou.award.AwardManager", initError);
        }

        return preloadedInstance;
    }

    public static boolean isInstanceCreated() {
        return preloadedInstance != null;
    }

    static {
        try {
            initInstance();
        } catch (Throwable th) {
            initError = th;
        }
    }

    private static void initInstance() {
        preloadedInstance = new AwardManager();
    }

    /**
     * Lazily builds its own object with double-checked locking on the volatile field; this object
     * is distinct from preloadedInstance, so timestamps recorded on one are not seen by the other.
     */
    public static AwardManager getSharedInstance() {
        if (AwardManager.instance == null) {
            synchronized (AwardManager.class) {
                if (AwardManager.instance == null) {
                    AwardManager.instance = new AwardManager();
                }
            }
        }
        Logger.debug(TAG, "AwardManager,hashcode=" + instance.hashCode());
        return AwardManager.instance;
    }

    @Before("actionShowList4AwardMethod()")
    public void onShowListAction(JoinPoint joinPoint) {
        // Takes the advised method's first argument as the Context, so a method annotated for list
        // show must have a Context as its first parameter, or this index or cast fails before that
        // method runs.
        refreshAndReward((Context) joinPoint.getArgs()[0]);
    }

    @Before("actionBuryOfDetail4AwardMethod()")
    public void onBuryOfDetailAction(JoinPoint joinPoint) {
        recordNormalActionTime();
    }

    @Before("actionBuryOfList4AwardMethod()")
    public void onBuryOfListAction(JoinPoint joinPoint) {
        recordNormalActionTime();
    }

    @Before("actionClickPauseGif4AwardMethod()")
    public void onClickPauseGifAction(JoinPoint joinPoint) {
        recordNormalActionTime();
    }

    @Before("actionClickPlayGif4AwardMethod()")
    public void onClickPlayGifAction(JoinPoint joinPoint) {
        recordNormalActionTime();
    }

    @Before("actionClickPhoto4AwardMethod()")
    public void onClickPhotoAction(JoinPoint joinPoint) {
        recordNormalActionTime();
    }

    @Before("actionDiggOfDetail4AwardMethod()")
    public void onDiggOfDetailAction(JoinPoint joinPoint) {
        recordNormalActionTime();
    }

    @Before("actionDiggOfList4AwardMethod()")
    public void onDiggOfListAction(JoinPoint joinPoint) {
        recordNormalActionTime();
    }

    @Before("actionSharePlatform4AwardMethod()")
    public void onSharePlatformAction(JoinPoint joinPoint) {
        recordNormalActionTime();
    }

    @Before("actionShowJokeDetail4AwardMethod()")
    public void onShowJokeDetailAction(JoinPoint joinPoint) {
        recordNormalActionTime();
    }

    @Before("actionScroll4AwardMethod()")
    public void onScrollAction(JoinPoint joinPoint) {
        recordNormalActionTime();
    }

    private void refreshAndReward(Context context) {
        // When the feature flag is off, nothing is stamped and the leave total is not reset, so
        // the total keeps growing until the flag turns on.
        if (!ConfigManager.getInstance().getConfig().isShowMasterApprentice()) {
            return;
        }

        if (lastRefreshTime == 0) {
            lastRefreshTime = System.currentTimeMillis();
        } else {
            long currentTime = System.currentTimeMillis();
            long leaveDuration = this.leaveDuration.getTotalLeaveDuration();
            // Example: previous show at 100000 ms, now 160000 ms and 20000 ms away gives 40000 ms
            // of active time; with a configured duration of 30 that clears the 30000 ms bar.
            long refreshDuration = currentTime - lastRefreshTime - leaveDuration;
            //只有刷新的时间超过了配置的时间,并且期间有动作点击,才发送奖励
            if (refreshDuration >= ConfigManager.getInstance().getConfig().getDuration() * 1000) {
                // The bounds are strict: an action stamped at or before the previous show does not
                // count, so each reward needs a fresh interaction after the last show.
                if (lastNormalActionTime > lastRefreshTime && lastNormalActionTime < currentTime) {
                    grantCoinReward(context);
                }
            }
            // Moved forward whether or not a reward was sent, so the next span always starts from
            // this show.
            lastRefreshTime = currentTime;
        }
        Logger.debug(TAG, "刷新动作时间戳:" + DateUtils.formatTime(lastRefreshTime));
        // Cleared on both branches so that leave time from one span is never subtracted from the
        // next.
        this.leaveDuration.reset();
    }

    private void recordNormalActionTime() {
        lastNormalActionTime = System.currentTimeMillis();
        Logger.debug(TAG, "普通动作时间戳:" + DateUtils.formatTime(lastNormalActionTime));
    }

    private void grantCoinReward(final Context context) {
        // Guests get nothing; the caller still advances the refresh timestamp, so the span is used
        // up either way.
        if (!UserManager.getInstance().isLoggedIn()) {
            return;
        }

        Logger.debug(TAG, "奖励10金币");
        UserInfo userInfo = UserManager.getInstance().getUserInfo();

        //奖励
        ApiClient.getInstance().request(ApiClient.getInstance().getApi().readingReward(userInfo.getId())
                , new ApiClient.ResultCallback<Object>() {
                    @Override
                    public void onFailure(StringPair result) {
                        // A failed request is logged and reported through the analytics error
                        // channel; there is no retry and the span is not restored.
                        Logger.warn("阅读奖励失败:" + result.getSecond());
                        MobclickAgent.reportError(context, "阅读奖励失败:" + result.getSecond());
                    }

                    @Override
                    public void onSuccess(Object data) {
                        // Only a successful response triggers the user-facing reward notice.
                        CoinUtils.notifyReward(context);
                    }
                });
    }


    @Pointcut("execution(@com.melvabex.pidou.award.annotation.ActionShowList4Award * *(..))")
    public void actionShowList4AwardMethod() {
    }

    @Pointcut("execution(@com.melvabex.pidou.award.annotation.ActionBuryOfDetail4Award * *(..))")
    public void actionBuryOfDetail4AwardMethod() {
    }

    @Pointcut("execution(@com.melvabex.pidou.award.annotation.ActionBuryOfList4Award * *(..))")
    public void actionBuryOfList4AwardMethod() {
    }

    @Pointcut("execution(@com.melvabex.pidou.award.annotation.ActionClickPauseGif4Award * *(..))")
    public void actionClickPauseGif4AwardMethod() {
    }

    @Pointcut("execution(@com.melvabex.pidou.award.annotation.ActionClickPlayGif4Award * *(..))")
    public void actionClickPlayGif4AwardMethod() {
    }

    @Pointcut("execution(@com.melvabex.pidou.award.annotation.ActionClickPhoto4Award * *(..))")
    public void actionClickPhoto4AwardMethod() {
    }

    @Pointcut("execution(@com.melvabex.pidou.award.annotation.ActionDiggOfDetail4Award * *(..))")
    public void actionDiggOfDetail4AwardMethod() {
    }

    @Pointcut("execution(@com.melvabex.pidou.award.annotation.ActionDiggOfList4Award * *(..))")
    public void actionDiggOfList4AwardMethod() {
    }

    @Pointcut("execution(@com.melvabex.pidou.award.annotation.ActionSharePlatform4Award * *(..))")
    public void actionSharePlatform4AwardMethod() {
    }

    @Pointcut("execution(@com.melvabex.pidou.award.annotation.ActionShowJokeDetail4Award * *(..))")
    public void actionShowJokeDetail4AwardMethod() {
    }

    @Pointcut("execution(@com.melvabex.pidou.award.annotation.ActionScroll4Award * *(..))")
    public void actionScroll4AwardMethod() {
    }


}
