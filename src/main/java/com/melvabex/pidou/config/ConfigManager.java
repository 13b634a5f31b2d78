/*
 * Keeps one app configuration record, cached in memory and stored in a greenDAO table under a
 * fixed key. getConfig reads it from the database on first use and builds and saves defaults when
 * no row exists. Otherwise it replaces non-positive numeric fields with the class defaults, saving
 * only when something changed. updateConfigFromNet fetches the config from the API: success stores
 * the config built from the response, failure re-saves the stored one, and either result goes to
 * an optional listener. Every write goes through saveConfig, which also refreshes the cache, so
 * later getConfig calls see the latest saved value.
 */
package com.melvabex.pidou.config;

import android.content.Context;

import com.melvabex.pidou.api.ApiClient;
import com.melvabex.pidou.api.response.ConfigResponse;
import com.melvabex.pidou.db.DbManager;
import com.melvabex.pidou.db.entity.Config;
import com.melvabex.pidou.errorreport.ErrorReporter;
import com.melvabex.pidou.greendao.dao.ConfigDao;
import com.melvabex.pidou.utils.BizUtils;

import common.utils.CollectionUtils;
import common.utils.JsonUtils;
import common.utils.Logger;
import common.model.StringPair;

import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

public class ConfigManager {

    public static final boolean enabled = true;
    /**
     * Fallbacks that getConfig writes over stored values of zero or less; for example, a stored
     * page size of 0 becomes 15.
     */
    public static final int DEFAULT_PAGE_SIZE = 15;
    public static final int DEFAULT_RETRY_COUNT = 2;
    public static final long DEFAULT_OPERATION_TIME_INTERVAL = 200;
    public static final boolean debugMode = false;
    public static final int DEFAULT_DURATION = 120;
    public static final String UNKNOWN_VALUE = "unknown";
    public static final int DEFAULT_LIST_CLICK_NUM = 15;
    public static final int DEFAULT_TASK_CLICK_NUM = 3;
    public static final int DEFAULT_COUPON_POSITION = 10;


    /**
     * Used only as the context for error reports, and null until setContext is called.
     */
    private Context context;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile ConfigManager instance;
    /**
     * In-memory copy of the stored row, set by getConfig after a database read and by saveConfig
     * after a successful write.
     */
    private Config config;

    private ConfigManager() {

    }

    public void setContext(Context context) {
        this.context = context;
    }

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    // Loads the stored config, replaces non-positive values with defaults and saves it if anything changed
    public Config getConfig(){
        if(config == null){
            // Only the first matching row is used; saveConfig keeps a single row under this key by
            // deleting old ones before each insert.
            List<Config> configList = DbManager.getInstance().getDaoSession().getConfigDao().queryBuilder().where(ConfigDao.Properties.invariableKey.eq("invariable_key_config"), new WhereCondition[0]).list();
            if(CollectionUtils.isEmpty(configList)){
                Config defaultConfig = Config.buildDefaultConfig();
                // saveConfig also caches the default, so the next call skips the query; the early
                // return means the defaults are not checked for non-positive values here.
                saveConfig(defaultConfig);
                return defaultConfig;
            }else{
                config = configList.get(0);
            }
        }

        boolean update;
        if(config == null){
            config = Config.buildDefaultConfig();
            saveConfig(config);
        }else{
            // Example: a stored row with duration -1 and task click number 0 gets 120 and 3,
            // update becomes true, and the row is saved once.
            update = false;
            if (config.getPageSize() <= 0) {
                config.setPageSize(DEFAULT_PAGE_SIZE);
                update = true;
            }
            if (config.getOperationTimeInterval() <= 0) {
                config.setOperationTimeInterval(DEFAULT_OPERATION_TIME_INTERVAL);
                update = true;
            }
            if (config.getDuration() <= 0) {
                config.setDuration(DEFAULT_DURATION);
                update = true;
            }
            if (config.getListClickNum() <= 0) {
                config.setListClickNum(DEFAULT_LIST_CLICK_NUM);
                update = true;
            }
            if (config.getTaskClickNum() <= 0) {
                config.setTaskClickNum(DEFAULT_TASK_CLICK_NUM);
                update = true;
            }
            if (config.getCouponPosition() <= 0) {
                config.setCouponPosition(DEFAULT_COUPON_POSITION);
                update = true;
            }
            if(update){
                saveConfig(config);
            }
        }
        return config;
    }

    /**
     * Starts the fetch without a listener, so the result reaches only the database and cache.
     */
    public void refreshConfig(){
        updateConfigFromNet(null);
    }

    public void updateConfigFromNet(ConfigListener configListener){
        ApiClient.getInstance().enqueue(ApiClient.getInstance().getApiService().getConfig(),
                new ApiClient.ResultCallback<ConfigResponse>() {
                    @Override
                    public void onError(StringPair error) {
                        // Falls back to the stored or default config and re-saves it, so a
                        // listener still receives a usable value.
                        Config configFromDb = getConfig();
                        String currentConfig = JsonUtils.toJson(configFromDb);
                        Logger.log("获取配置失败,原因:" + error.getSecond() + ",使用数据库中旧的配置:" + currentConfig);
                        ErrorReporter.reportErrorWithDetail(context,"获取配置失败",error.getSecond(),"使用数据库中旧的配置:"+currentConfig);
                        saveConfig(configFromDb);
                        if(configListener != null) {
                            configListener.onConfigLoaded(configFromDb);
                        }
                    }

                    @Override
                    public void onSuccess(ConfigResponse response) {
                        // A null response stores nothing and never calls the listener.
                        if (response != null) {
                            Logger.log("获取配置成功:" + JsonUtils.toJson(response));

                            Config remoteConfig = BizUtils.buildConfig(response);

                            saveConfig(remoteConfig);
                            if(configListener != null) {
                                configListener.onConfigLoaded(remoteConfig);
                            }
                        }
                    }
                });
    }

    // Replaces any stored config rows with the given config
    private void saveConfig(Config config) {

        try {
            // Stamps the fixed key so the queries in getConfig and below find this row.
            config.setInvariable_key("invariable_key_config");
            List<Config> configList = DbManager.getInstance().getDaoSession().getConfigDao().queryBuilder().where(ConfigDao.Properties.invariableKey.eq("invariable_key_config"), new WhereCondition[0]).list();
            if(!CollectionUtils.isEmpty(configList)){
                // Removes every existing row under the key before the insert, keeping a single
                // config row.
                DbManager.getInstance().getDaoSession().getConfigDao().deleteInTx(configList);
            }

            DbManager.getInstance().getDaoSession().getConfigDao().insertOrReplace(config);
            // The cache is updated only after the insert succeeds; on an exception the previous
            // cached value stays.
            this.config = config;
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.reportError(context, "保存配置失败", e.getMessage());
        }

    }
    public interface ConfigListener{
        void onConfigLoaded(Config config);
    }

    public void setShowMasterApprentice(boolean show){
        // getConfig may itself save repaired defaults before this flag is changed and saved again.
        Config config = getConfig();
        config.setShowMasterApprentice(show);
        saveConfig(config);
    }

}
