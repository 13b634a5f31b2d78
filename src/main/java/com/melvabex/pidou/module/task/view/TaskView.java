package com.melvabex.pidou.module.task.view;

import com.melvabex.pidou.api.response.SignTreasureBoxResponse;
import com.melvabex.pidou.bean.Task;
import com.melvabex.pidou.db.entity.UserInfo;

import common.base.MvpView;
import common.model.StringPair;

import java.util.List;

/**
 * Callbacks the task screen implements so its presenter can update it. StringPair values carry
 * the message or error to show.
 */
public interface TaskView extends MvpView {

    void showUserInfo(UserInfo userInfo);

    void showTasks(List<Task> novices, List<Task> limited, boolean hasNewNovice, boolean hasNewLimited);

    void showSignInResult(StringPair msg, boolean isSuccess);

    void showSignInfoError(StringPair errorMsg);

    void showTaskListError(StringPair errorMsg);

    void showTreasureBox(boolean loggedIn, SignTreasureBoxResponse boxResponse);

    void showGoldCount(Integer goldCount);

    void showError(StringPair error);
}
