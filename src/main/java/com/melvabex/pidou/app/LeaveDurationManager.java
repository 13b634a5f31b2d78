/*
 * Keeps a process-wide running total of the time the user spent away, built from leave and return
 * timestamps; AwardManager reads the total to discount it from a refresh span and then calls
 * reset.
 */
package com.melvabex.pidou.app;

import common.utils.DateUtils;
import common.utils.Logger;

/**
 * 离开页面时间的计算工具类
 * 计算 离开开始到回来的时间段
 * 计算 总共离开时长
 */
public class LeaveDurationManager {

    private static volatile LeaveDurationManager instance;
    private static final String TAG = "LeaveDurationManager";
    private long leaveTime;
    private long returnTime;
    private long totalLeaveDuration;

    private LeaveDurationManager() {
    }

    public static LeaveDurationManager getInstance() {
        if (instance == null) {
            synchronized (LeaveDurationManager.class) {
                if (instance == null) {
                    instance = new LeaveDurationManager();
                }
            }
        }
        return instance;
    }

    public void recordLeaveTime() {
        leaveTime = System.currentTimeMillis();
        Logger.debug(TAG, "记录离开时的时间戳:" + DateUtils.formatTime(leaveTime));
    }

    public void recordReturnTime() {
        returnTime = System.currentTimeMillis();
        Logger.debug(TAG, "记录回来时的时间戳:" + DateUtils.formatTime(returnTime));
        // A return with no recorded leave, or after resetLeaveTime, adds nothing; for example, a
        // leave at 5000 ms and a return at 12000 ms add 7000 ms.
        if (leaveTime != 0) {
            totalLeaveDuration += returnTime - leaveTime;
        }

        Logger.debug(TAG, "累计离开的时长:" + totalLeaveDuration/1000 + "秒");
    }

    /**
     * Drops a pending leave, so the next return adds nothing; the total is kept.
     */
    public void resetLeaveTime() {
        leaveTime = 0;
    }

    /**
     * Clears both stamps and the total, unlike resetLeaveTime, so the next span starts from zero.
     */
    public void reset() {
        leaveTime = 0;
        returnTime = 0;
        totalLeaveDuration = 0;
    }

    public long getTotalLeaveDuration() {
        Logger.debug(TAG, "离开的时长:" + totalLeaveDuration/1000 + "秒");
        return totalLeaveDuration;
    }
}
