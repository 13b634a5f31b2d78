/*
 * Holds the task lists shown together: the newbie tasks, the common daily tasks, and a flag for
 * whether any newbie task is still unfinished. It only stores what callers set, and the flag is
 * never computed from the lists.
 */
package com.melvabex.pidou.bean;

import java.util.List;

public class AllTaskWrapData {
    private List<Task> newbieTasks;//新手任务
    private List<Task> commonTasks;//日常，常规任务
    //是否含有未完成的新手任务
    private boolean isHasUnComplatenewbieTask;
    public List<Task> getNewbieTasks() {
        return newbieTasks;
    }

    public void setNewbieTasks(List<Task> newbieTasks) {
        this.newbieTasks = newbieTasks;
    }

    public List<Task> getCommonTasks() {
        return commonTasks;
    }

    public void setCommonTasks(List<Task> commonTasks) {
        this.commonTasks = commonTasks;
    }

    public boolean isHasUnComplatenewbieTask() {
        return isHasUnComplatenewbieTask;

    }

    public void setHasUnComplatenewbieTask(boolean hasUnComplatenewbieTask) {
        isHasUnComplatenewbieTask = hasUnComplatenewbieTask;
    }
}
