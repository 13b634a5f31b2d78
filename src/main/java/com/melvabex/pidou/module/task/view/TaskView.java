package com.melvabex.pidou.module.task.view;

import com.melvabex.pidou.api.response.SignTreasureBoxResponse;
import com.melvabex.pidou.bean.Task;
import com.melvabex.pidou.db.entity.UserInfo;

import common.base.MvpView;
import common.model.StringPair;

import java.util.List;

/**
 * Callbacks the task screen implements so its presenter can update it. StringPair values identify
 * the individual items being shown, hidden or toggled.
 */
public interface TaskView extends MvpView {

    void showUserInfo(UserInfo userInfo);

    void showTasks(List<Task> tasks, List<Task> completedTasks, boolean loadMore, boolean fromCache);

    void showItemState(StringPair item, boolean enabled);

    void showItemDetail(StringPair item);

    void hideItem(StringPair item);

    void showTreasureBox(boolean enabled, SignTreasureBoxResponse boxResponse);

    void showGoldCount(Integer goldCount);

    void showError(StringPair url);
}
