/*
 * Keeps the signed-in user in a process-wide singleton and caches the newest UserInfo row from the
 * database in memory. getUserInfo loads and caches that row when first needed. saveUserInfo and
 * the update methods write to both the cache and the database, while logout deletes every stored
 * row and clears the cache. updateUserInfoFromNet and getInviteCode fetch data through ApiClient,
 * save it, and report back through the two callback interfaces. Being logged in means only that a
 * user row exists.
 */
package com.melvabex.pidou.user;

import android.text.TextUtils;

import com.tencent.bugly.crashreport.CrashReport;
import com.melvabex.pidou.api.ApiClient;
import com.melvabex.pidou.db.DbManager;
import com.melvabex.pidou.db.entity.UserInfo;
import com.melvabex.pidou.greendao.dao.UserInfoDao;

import common.model.StringPair;
import common.utils.CollectionUtils;

import java.util.List;

public class UserManager {

    /**
     * volatile makes the instance written inside the lock visible to threads that read it without
     * taking the lock.
     */
    private static volatile UserManager instance = null;//声明一个UserManager的静态变量

    /**
     * null means either not loaded yet or logged out; getUserInfo then queries the database again.
     */
    private UserInfo userInfo = null;

    private UserManager() {
    }

    public static UserManager getInstance() {
        // The second check inside the lock stops two threads that both saw null from each creating
        // an instance.
        if (null == instance) {
            synchronized (UserManager.class) {
                //双重验证
                if (null == instance) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    public UserInfo getUserInfo() {
        if (null != userInfo) {
            return userInfo;
        }

        // Sorting by systemTime descending puts first the row that saveUserInfo stamped last.
        List<UserInfo> userInfos = DbManager.getInstance().getDaoSession().getUserInfoDao()
                .queryBuilder()
                .orderDesc(UserInfoDao.Properties.systemTime)
                .list();

        // With no rows it returns null and caches nothing, so the next call queries again.
        if (CollectionUtils.isEmpty(userInfos)) {
            return null;
        }

        userInfo = userInfos.get(0);
        return userInfo;
    }

    public String getUserId() {
        UserInfo userInfo = getUserInfo();
        if (null != userInfo) {
            return userInfo.getId();
        }

        return null;
    }


    public boolean isLoggedIn() {
        return null != getUserInfo();
    }

    /**
     * The fresh systemTime makes this row the one getUserInfo picks, and insertOrReplace
     * overwrites any stored row with the same key.
     */
    public void saveUserInfo(UserInfo userInfo) {
        userInfo.setSystemTime("" + System.currentTimeMillis());
        DbManager.getInstance().getDaoSession().getUserInfoDao().insertOrReplace(userInfo);
        this.userInfo = userInfo;
    }

    public void logout() {
        // Deletes every stored user in one transaction, not only the cached one, and then clears
        // the crash-report user id.
        List<UserInfo> userInfos = DbManager.getInstance().getDaoSession().getUserInfoDao().queryBuilder().list();
        if (!CollectionUtils.isEmpty(userInfos)) {
            DbManager.getInstance().getDaoSession().getUserInfoDao().deleteInTx(userInfos);
        }

        userInfo = null;
        CrashReport.setUserId(null);
    }

    public void refreshUserInfo() {
        updateUserInfoFromNet(null);
    }

    /**
     * With no stored user it returns without calling the callback. The user id is sent as the
     * userId query parameter.
     */
    public void updateUserInfoFromNet(final UserInfoCallback callback) {
        UserInfo userInfo = getInstance().getUserInfo();
        if (null == userInfo) {
            return;
        }
        String userId = userInfo.getId();
        ApiClient.getInstance().request(ApiClient.getInstance().getApi().getUserInfo(userId), new ApiClient.ResultCallback<UserInfo>() {
            @Override
            public void onFailure(StringPair error) {
                if (null != callback) {
                    callback.onFailure(error);
                }
            }

            @Override
            public void onSuccess(UserInfo result) {
                CrashReport.setUserId(result.getId());
                saveUserInfo(result);
                if (null != callback) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    /**
     * These four methods change the cached user and write it with update, which only changes an
     * existing row; they require a stored user, because getUserInfo returns null otherwise.
     */
    public void updateProfile(String name, String picUrl) {
        UserInfo userInfo = getUserInfo();
        userInfo.setNickName(name);
        userInfo.setHeadPic(picUrl);
        this.userInfo = userInfo;
        DbManager.getInstance().getDaoSession().getUserInfoDao().update(userInfo);
    }

    public void updateWeChat(String weChat) {
        UserInfo userInfo = getUserInfo();
        userInfo.setWeChat(weChat);
        this.userInfo = userInfo;
        DbManager.getInstance().getDaoSession().getUserInfoDao().update(userInfo);
    }

    public void updateNickName(String nickName) {
        UserInfo userInfo = getUserInfo();
        userInfo.setNickName(nickName);
        this.userInfo = userInfo;
        DbManager.getInstance().getDaoSession().getUserInfoDao().update(userInfo);
    }

    public void updateHeadPic(String headPic) {
        UserInfo userInfo = getUserInfo();
        userInfo.setHeadPic(headPic);
        this.userInfo = userInfo;
        DbManager.getInstance().getDaoSession().getUserInfoDao().update(userInfo);
    }

    /**
     * A cached invite code goes straight to callback.onSuccess. Otherwise the code is fetched,
     * copied onto the current user and saved, which also refreshes systemTime. This needs a stored
     * user and a non-null callback.
     */
    public void getInviteCode(final InviteCodeCallback callback) {
        String inviteCode = UserManager.getInstance().getUserInfo().getInviteCode();
        if (!TextUtils.isEmpty(inviteCode)) {
            callback.onSuccess(inviteCode);
        } else {
            ApiClient.getInstance().request(ApiClient.getInstance().getApi().getInviteCode(UserManager.getInstance().getUserInfo().getId()), new ApiClient.ResultCallback<UserInfo>() {
                @Override
                public void onFailure(StringPair error) {
                    callback.onFailure(error);
                }

                @Override
                public void onSuccess(UserInfo userInfo) {
                    UserInfo currentUser = UserManager.getInstance().getUserInfo();
                    currentUser.setInviteCode(userInfo.getInviteCode());
                    saveUserInfo(currentUser);
                    callback.onSuccess(userInfo.getInviteCode());
                }
            });
        }
    }


    /**
     * Receives the outcome of updateUserInfoFromNet; onFailure gets the StringPair error that
     * ApiClient reported.
     */
    public interface UserInfoCallback {
        void onSuccess(UserInfo userInfo);

        void onFailure(StringPair pair);
    }

    public interface InviteCodeCallback {
        void onSuccess(String inviteCode);

        void onFailure(StringPair pair);
    }
}
