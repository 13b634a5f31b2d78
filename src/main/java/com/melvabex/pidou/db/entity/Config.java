/*
 * Holds the app's tunable settings, namely paging, preloading, timing, feature flags and click
 * counts, with field initializers as defaults. It can be passed between Android components as a
 * Parcelable. buildDefaultConfig returns an instance under a fixed key, and the two long
 * constructors set either a core subset or every field. Parcel support covers eleven fields, which
 * are read back in the exact order writeToParcel writes them.
 */
package com.melvabex.pidou.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Config implements Parcelable {
    /**
     * Key string. buildDefaultConfig always sets it to the same constant, so every default
     * instance carries an identical key.
     */
    private String invariable_key;

    /**
     * 加载一页数据的数量
     */
    private int pageSize = 15;

    /**
     * 预加载的长度项
     */
    private int preLoadLength = 2;

    /**
     * 操作事件间隔
     */
    private long operationTimeInterval = 200;

    /**
     * 是否显示师徒关系
     */
    private boolean showMasterApprentice = false;

    /**
     * 最近看过记录需要转存的小时数，默认为120小时
     */
    private int duration = 120;

    /**
     * 是否清除旧列表
     */
    private boolean clearOldList = true;

    /**
     * 是否需要判断服务器
     */
    private boolean isNeedServerDetermine;

    /**
     * 师徒关系屏蔽地区名字列表
     */
    private String masterApprenticeBanAreaNameListStr;

    /**
     * 是否是内部用户
     */
    private boolean insideUser;

    /**
     * 内部用户是否可以看到师徒关系
     */
    private boolean insideUserShowMasterApprentice;

    /**
     * 是否需要显示【广告】标签
     */
    private boolean showListAdTag;

    /**
     * 是否显示任务界面的广告1
     */
    private boolean showTaskFirstAdTag;

    /**
     * 是否显示任务界面的广告2
     */
    private boolean showTaskSecAdTag;


    /**
     * 列表点击控制数
     */
    private int listClickNum = 15;

    /**
     * 任务界面点击控制数
     */
    private int taskClickNum = 3;

    /**
     * 优惠券位置
     */
    private int couponPosition = 10;

    /**
     * No-argument constructor. Every field keeps its initializer, so pageSize is 15, duration 120
     * and clearOldList true, and the flags without an initializer are false.
     */
    public Config() {
    }

    /**
     * Reads positionally: each call takes the next value in the parcel, so this order must match
     * writeToParcel exactly. Any field not read here keeps its initializer.
     */
    protected Config(Parcel in) {
        invariable_key = in.readString();
        pageSize = in.readInt();
        preLoadLength = in.readInt();
        operationTimeInterval = in.readLong();
        // Booleans travel as one byte, and any nonzero byte reads as true, matching the 1 or 0
        // written by writeToParcel.
        showMasterApprentice = in.readByte() != 0;
        duration = in.readInt();
        clearOldList = in.readByte() != 0;
        isNeedServerDetermine = in.readByte() != 0;
        masterApprenticeBanAreaNameListStr = in.readString();
        insideUser = in.readByte() != 0;
        insideUserShowMasterApprentice = in.readByte() != 0;
    }

    /**
     * Sets the core settings and the three counts. isNeedServerDetermine, insideUser,
     * insideUserShowMasterApprentice and the three ad-tag flags stay false.
     */
    public Config(String invariable_key, int pageSize, int preLoadLength, long operationTimeInterval, boolean showMasterApprentice, int duration, boolean clearOldList, String masterApprenticeBanAreaNameListStr, int listClickNum, int taskClickNum, int couponPosition) {
        this.invariable_key = invariable_key;
        this.pageSize = pageSize;
        this.preLoadLength = preLoadLength;
        this.operationTimeInterval = operationTimeInterval;
        this.showMasterApprentice = showMasterApprentice;
        this.duration = duration;
        this.clearOldList = clearOldList;
        this.masterApprenticeBanAreaNameListStr = masterApprenticeBanAreaNameListStr;
        this.listClickNum = listClickNum;
        this.taskClickNum = taskClickNum;
        this.couponPosition = couponPosition;
    }

    /**
     * Sets all seventeen fields, taking arguments in the same order the fields are declared.
     */
    public Config(String invariable_key, int pageSize, int preLoadLength,
            long operationTimeInterval, boolean showMasterApprentice, int duration,
            boolean clearOldList, boolean isNeedServerDetermine,
            String masterApprenticeBanAreaNameListStr, boolean insideUser,
            boolean insideUserShowMasterApprentice, boolean showListAdTag, boolean showTaskFirstAdTag, boolean showTaskSecAdTag, int listClickNum, int taskClickNum, int couponPosition) {
        this.invariable_key = invariable_key;
        this.pageSize = pageSize;
        this.preLoadLength = preLoadLength;
        this.operationTimeInterval = operationTimeInterval;
        this.showMasterApprentice = showMasterApprentice;
        this.duration = duration;
        this.clearOldList = clearOldList;
        this.isNeedServerDetermine = isNeedServerDetermine;
        this.masterApprenticeBanAreaNameListStr = masterApprenticeBanAreaNameListStr;
        this.insideUser = insideUser;
        this.insideUserShowMasterApprentice = insideUserShowMasterApprentice;
        this.showListAdTag = showListAdTag;
        this.showTaskFirstAdTag = showTaskFirstAdTag;
        this.showTaskSecAdTag = showTaskSecAdTag;
        this.listClickNum = listClickNum;
        this.taskClickNum = taskClickNum;
        this.couponPosition = couponPosition;
    }

    public static Config buildDefaultConfig() {
        String key = "invariable_key_config";
        // Arguments map in order to the key, pageSize 15, preLoadLength 2, operationTimeInterval
        // 200, showMasterApprentice false, duration 120, clearOldList true, ban list "unknown",
        // listClickNum 15, taskClickNum 3 and couponPosition 10. These equal the field
        // initializers, except for the key and ban list, which would otherwise start null.
        return new Config(key, 15, 2, 200, false, 120, true, "unknown", 15,3,10);
    }

    public String getInvariable_key() {
        return this.invariable_key;
    }

    public void setInvariable_key(String invariable_key) {
        this.invariable_key = invariable_key;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPreLoadLength() {
        return this.preLoadLength;
    }

    public void setPreLoadLength(int preLoadLength) {
        this.preLoadLength = preLoadLength;
    }

    public long getOperationTimeInterval() {
        return this.operationTimeInterval;
    }

    public void setOperationTimeInterval(long operationTimeInterval) {
        this.operationTimeInterval = operationTimeInterval;
    }

    public boolean getShowMasterApprentice() {
        return this.showMasterApprentice;
    }

    public void setShowMasterApprentice(boolean showMasterApprentice) {
        this.showMasterApprentice = showMasterApprentice;
    }

    public int getDuration() {
        return this.duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean getClearOldList() {
        return this.clearOldList;
    }

    public void setClearOldList(boolean clearOldList) {
        this.clearOldList = clearOldList;
    }

    public boolean getIsNeedServerDetermine() {
        return this.isNeedServerDetermine;
    }

    /**
     * Writes the same field as setNeedServerDetermine further down.
     */
    public void setIsNeedServerDetermine(boolean isNeedServerDetermine) {
        this.isNeedServerDetermine = isNeedServerDetermine;
    }

    public String getMasterApprenticeBanAreaNameListStr() {
        return this.masterApprenticeBanAreaNameListStr;
    }

    public void setMasterApprenticeBanAreaNameListStr(String masterApprenticeBanAreaNameListStr) {
        this.masterApprenticeBanAreaNameListStr = masterApprenticeBanAreaNameListStr;
    }

    public boolean getInsideUser() {
        return this.insideUser;
    }

    public void setInsideUser(boolean insideUser) {
        this.insideUser = insideUser;
    }

    public boolean getInsideUserShowMasterApprentice() {
        return this.insideUserShowMasterApprentice;
    }

    public void setInsideUserShowMasterApprentice(boolean insideUserShowMasterApprentice) {
        this.insideUserShowMasterApprentice = insideUserShowMasterApprentice;
    }

    /**
     * These is accessors duplicate the get accessors above: each is method returns the same field
     * as its get counterpart, so either name can be used.
     */
    public boolean isShowMasterApprentice() {
        return showMasterApprentice;
    }

    public boolean isClearOldList() {
        return clearOldList;
    }

    public boolean isNeedServerDetermine() {
        return isNeedServerDetermine;
    }

    public void setNeedServerDetermine(boolean needServerDetermine) {
        isNeedServerDetermine = needServerDetermine;
    }

    public boolean isInsideUser() {
        return insideUser;
    }

    public boolean isInsideUserShowMasterApprentice() {
        return insideUserShowMasterApprentice;
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes eleven values: the key, pageSize, preLoadLength, operationTimeInterval,
     * showMasterApprentice, duration, clearOldList, isNeedServerDetermine, the ban list and both
     * inside-user flags. The ad-tag flags and the three counts are not written, so a copy made
     * from the parcel holds their initial values: false, 15, 3 and 10.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(invariable_key);
        dest.writeInt(pageSize);
        dest.writeInt(preLoadLength);
        dest.writeLong(operationTimeInterval);
        // true becomes byte 1 and false byte 0, and the parcel constructor reads them back in the
        // same position.
        dest.writeByte(showMasterApprentice ? (byte) 1 : 0);
        dest.writeInt(duration);
        dest.writeByte(clearOldList ? (byte) 1 : 0);
        dest.writeByte(isNeedServerDetermine ? (byte) 1 : 0);
        dest.writeString(masterApprenticeBanAreaNameListStr);
        dest.writeByte(insideUser ? (byte) 1 : 0);
        dest.writeByte(insideUserShowMasterApprentice ? (byte) 1 : 0);
    }

    /**
     * Lets Android rebuild Config objects and arrays from a parcel. createFromParcel defers to the
     * protected Parcel constructor.
     */
    public static final Parcelable.Creator<Config> CREATOR = new Parcelable.Creator<Config>() {
        @Override
        public Config createFromParcel(Parcel source) {
            return new Config(source);
        }

        @Override
        public Config[] newArray(int size) {
            // Returns an array of nulls of the requested length for the framework to fill.
            return new Config[size];
        }
    };

    /**
     * The ad-tag flags start false and change only through these setters or the all-fields
     * constructor.
     */
    public boolean getShowListAdTag() {
        return this.showListAdTag;
    }

    public void setShowListAdTag(boolean showListAdTag) {
        this.showListAdTag = showListAdTag;
    }

    public boolean getShowTaskFirstAdTag() {
        return this.showTaskFirstAdTag;
    }

    public void setShowTaskFirstAdTag(boolean showTaskFirstAdTag) {
        this.showTaskFirstAdTag = showTaskFirstAdTag;
    }

    public boolean getShowTaskSecAdTag() {
        return this.showTaskSecAdTag;
    }

    public void setShowTaskSecAdTag(boolean showTaskSecAdTag) {
        this.showTaskSecAdTag = showTaskSecAdTag;
    }

    /**
     * listClickNum and taskClickNum default to 15 and 3, and are set by the field initializers or
     * by either long constructor.
     */
    public int getListClickNum() {
        return this.listClickNum;
    }

    public void setListClickNum(int listClickNum) {
        this.listClickNum = listClickNum;
    }

    public int getTaskClickNum() {
        return this.taskClickNum;
    }

    public void setTaskClickNum(int taskClickNum) {
        this.taskClickNum = taskClickNum;
    }

    public int getCouponPosition() {
        return couponPosition;
    }

    public void setCouponPosition(int couponPosition) {
        this.couponPosition = couponPosition;
    }

}
