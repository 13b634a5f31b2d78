/*
 * Persists version records through greenDAO and treats the one with the highest id as the current
 * version. A lazily built singleton gives all callers one shared access point.
 */
package com.melvabex.pidou.version;

import com.melvabex.pidou.db.DbManager;
import com.melvabex.pidou.db.entity.VersionInfo;
import com.melvabex.pidou.greendao.dao.VersionInfoDao;

import common.utils.CollectionUtils;

import java.util.List;

public class VersionInfoManager {

    private static volatile VersionInfoManager instance ;

    public static VersionInfoManager getInstance() {
        if (instance == null) {
            synchronized (VersionInfoManager.class) {
                if (instance == null) {
                    instance = new VersionInfoManager();
                }
            }
        }
        return instance;
    }

    private VersionInfoManager() {
    }

    public void saveVersionInfo(VersionInfo versionInfo) {
        // Overwrites any row with the same primary key instead of failing on the duplicate.
        DbManager.getInstance().getDaoSession().getVersionInfoDao().insertOrReplace(versionInfo);
    }

    public VersionInfo getVersionInfo() {
        List<VersionInfo> versionInfoList = DbManager.getInstance().getDaoSession().getVersionInfoDao()
                .queryBuilder()
                .orderDesc(VersionInfoDao.Properties.id)
                .list();

        if (!CollectionUtils.isEmpty(versionInfoList)) {
            return versionInfoList.get(0);
        }
        return null;
    }
}
