package com.melvabex.pidou.bean;

/**
 * An ad entry shown as a task; adType is the key AdInfoManager counts clicks under.
 */
public class Ad {
    private String taskTitle;
    private String taskDescription;
    private String adType;

    public Ad(String taskTitle, String taskDescription, String adType) {
        this.taskTitle = taskTitle;
        this.taskDescription = taskDescription;
        this.adType = adType;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public String getTaskDescription() {
        return taskDescription;
    }

    public String getAdType() {
        return adType;
    }
}
