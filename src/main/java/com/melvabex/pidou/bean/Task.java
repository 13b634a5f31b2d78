/*
 * Read-only task record with type, texts, reward and progress; the fields are filled without
 * setters.
 */
package com.melvabex.pidou.bean;

/**
 * A task of the task center.
 */
public class Task {
    private String type;
    private String taskTitle;
    private String taskDescription;
    private int reward;
    private String rewardMode;
    /**
     * Progress reads as doneTimes out of needTimes, e.g. 2 of 5, and the class never compares the
     * two.
     */
    private int doneTimes;
    private int needTimes;
    /**
     * Completion is its own stored flag and is not computed from doneTimes and needTimes.
     */
    private boolean complated;

    public String getType() {
        return type;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public String getTaskDescription() {
        return taskDescription;
    }

    public int getReward() {
        return reward;
    }

    public String getRewardMode() {
        return rewardMode;
    }

    public int getDoneTimes() {
        return doneTimes;
    }

    public int getNeedTimes() {
        return needTimes;
    }

    public boolean isComplated() {
        return complated;
    }
}
