/*
 * Maps server task types to screen actions, to button labels and to API calls that report task
 * progress. handleTask passes BizUtils.checkLoginForTask first, then dispatches the type to one
 * TaskCallback method. Only the first-login type asks the server to check tasks before reporting
 * back through onLoginChecked. completeTask reports a finished task in the background and only
 * logs the outcome, and getTaskActionText gives the label for a type.
 */
package com.melvabex.pidou.utils;

import android.app.Activity;
import android.content.Context;

import com.melvabex.pidou.api.ApiClient;
import com.melvabex.pidou.bean.Task;
import com.melvabex.pidou.db.entity.UserInfo;
import com.melvabex.pidou.user.UserManager;

import common.model.StringPair;
import common.utils.Logger;
import common.utils.ToastUtils;

/**
 * 任务的辅助处理工具
 */

public class TaskRewardHelper {

    /**
     * Implemented by the caller. handleTask invokes at most one of these per call, chosen by task
     * type.
     */
    public interface TaskCallback {
        /**
         * 通知服务器检查任务成功后回调
         */
        void onLoginChecked();
        /**
         * 默认执行
         */
        void onDefaultAction();

        /**
         *  邀请操作
         *  @param inviteOther SHARE_INVITE 任务时为true
         */
        void onInviteAction(boolean inviteOther);

        /**
         * 写邀请码
         */
        void onInviteCodeWritten();

        /**
         * 晒收入
         */
        void onIncomeShown();
    }
    
    public static void handleTask(final Activity activity, Task taskItem, final TaskCallback callback){
        //未登录时不处理任务
        prepareTask(taskItem);
        // When the login check fails, nothing else runs and no callback fires.
        if (!BizUtils.checkLoginForTask(activity)) return;
        // Case strings match exactly and case-sensitively, and an unlisted type fires no callback.
        // Both invite types pass false; only SHARE_INVITE passes true. A null type throws
        // NullPointerException from the String switch.
        switch (taskItem.getType()) {
            case "LOGIN_FISRT":
                // onLoginChecked fires only when the server call succeeds. A failure never reaches
                // the callback.
                checkTaskFinished(activity, callback);
                break;
            case "READ_FIRST":
                callback.onDefaultAction();
                break;
            case "INVITE_FIRST":
                callback.onInviteAction(false);
                break;
            case "WRITE_INVITECODE":
                callback.onInviteCodeWritten();
                break;
            case "INVITE_APPRENTICE":
                callback.onInviteAction(false);
                break;
            case "READ_NEWS":
                callback.onDefaultAction();
                break;
            case "SHARE_INVITE":
                callback.onInviteAction(true);
                break;
            case "GOOD_COMMENT":
                callback.onDefaultAction();
                break;
            case "SHARE_NEWS":
                callback.onDefaultAction();
                break;
            case "SHOW_INCOME":
                callback.onIncomeShown();
                break;
        }
    }

    private static void prepareTask(Task taskItem) {
    }

    private static void checkTaskFinished(Context context, final TaskCallback callback) {
        // getUserInfo() is dereferenced directly. This point is reached only after handleTask's
        // login check has passed.
        ApiClient.getInstance().request(ApiClient.getInstance().getApi().checkTasks(UserManager.getInstance().getUserInfo().getId()),
                new ApiClient.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object o) {
                Logger.debug("通知服务器检查任务[成功]");
                callback.onLoginChecked();
            }

            @Override
            public void onFailure(StringPair errorMsg) {
                Logger.error("通知服务器检查任务[失败]:" + errorMsg.getSecond());
                // Failures are always logged, but are shown to the user only in debug builds.
                if (Logger.isDebug) {
                    ToastUtils.show(context, errorMsg.getSecond());
                }
            }
        });
    }


    /**
     * 通知服务器完成任务
     * @param taskType 任务类型
     */
    public static void completeTask(final Context context, final String taskType) {
        try {
            final UserInfo userInfo = UserManager.getInstance().getUserInfo();
            // Without a stored user, the report is skipped silently.
            if (userInfo == null) return;
            ApiClient.getInstance().request(ApiClient.getInstance().getApi().finishTask(userInfo.getId(), taskType),
                    new ApiClient.ResultCallback<Object>() {
                @Override
                public void onFailure(StringPair errorMsg) {
                    if (Logger.isDebug) {
                        // An already-finished response is not toasted even in debug, so reporting
                        // the same task again stays quiet.
                        if (!"TASK_HAS_ALREADY_FINISHED".equals(errorMsg.getFirst())) {
                            ToastUtils.show(context, errorMsg.getSecond());
                        }
                    }
                    Logger.error("完成任务:" + taskType + ",结果:失败:" + errorMsg.getSecond());
                }

                @Override
                public void onSuccess(Object o) {
                    Logger.debug("完成任务:" + taskType + ",结果:成功");
                }
            });
        } catch (Exception e) {
            // Any exception while building or sending the request is swallowed after printing the
            // stack trace, so callers never see a failure.
            e.printStackTrace();
        }
    }

    /**
     * Unknown types get the generic "去完成" label, and a null type throws NullPointerException from
     * the String switch.
     */
    public static String getTaskActionText(String taskType) {
        String actionText;
        switch (taskType) {
            case "LOGIN_FISRT":
                actionText = "去登录";
                break;
            case "READ_FIRST":
                actionText = "去阅读";
                break;
            case "INVITE_FIRST":
                actionText = "去收徒";
                break;
            case "WRITE_INVITECODE":
                actionText = "去输入";
                break;
            case "INVITE_APPRENTICE":
                actionText = "去收徒";
                break;
            case "READ_NEWS":
                actionText = "去阅读";
                break;
            case "SHARE_INVITE":
                actionText = "去分享";
                break;
            case "GOOD_COMMENT":
                actionText = "去评论";
                break;
            case "SHARE_NEWS":
                actionText = "去分享";
                break;
            case "SHOW_INCOME":
                actionText = "晒收入";
                break;
            default:
                actionText = "去完成";
                break;
        }
        return actionText;
    }
}
