/*
 * Carries configuration values that Gson decodes from a server response: paging and timing
 * numbers, flags for ad tags and the master-apprentice feature, and a list of area names. Gson
 * fills the fields by name, so each field name must match its JSON key. Fields missing from the
 * JSON keep Java defaults: 0, false, or null for the list.
 */
package com.melvabex.pidou.api.response;

import java.util.List;

public class ConfigResponse {
    /**
     * These are plain counts with no range check here. A missing key leaves 0, so readers of
     * pageSize may get zero.
     */
    private int pageSize;
    private int operationTimeInterval;
    private int preLoadLength;
    private int duration;
    private boolean clearOldList;
    /**
     * Null when the JSON omits this key, so readers must check before iterating.
     */
    private List<String> masterApprenticeBanAreaNameList;
    /**
     * Gson maps the isNeedServerDetermine key to this field. Two getter and setter pairs below
     * read and write this same field.
     */
    private boolean isNeedServerDetermine;
    private boolean showMasterApprentice;
    private boolean insideUser;
    /**
     * A separate flag from showMasterApprentice; this class does not combine the two.
     */
    private boolean insideUserShowMasterApprentice;
    /**
     * The three ad-tag flags are independent booleans, each false unless the JSON sets it true.
     */
    private boolean showListAdTag;
    private boolean showTaskFirstAdTag;
    private boolean showTaskSecAdTag;
    private int listClickNum; //首页列表
    private int taskClickNum; //任务中心
    /**
     * An int supplied by the server, or 0 when the key is absent.
     */
    private int couponPosition;

    /**
     * Returns the same value as isNeedServerDetermine(); both names read this one field.
     */
    public boolean isIsNeedServerDetermine() {
        return isNeedServerDetermine;
    }

    public void setIsNeedServerDetermine(boolean isNeedServerDetermine) {
        this.isNeedServerDetermine = isNeedServerDetermine;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPreLoadLength() {
        return preLoadLength;
    }

    public void setPreLoadLength(int preLoadLength) {
        this.preLoadLength = preLoadLength;
    }

    public int getOperationTimeInterval() {
        return operationTimeInterval;
    }

    public void setOperationTimeInterval(int operationTimeInterval) {
        this.operationTimeInterval = operationTimeInterval;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isClearOldList() {
        return clearOldList;
    }

    public void setClearOldList(boolean clearOldList) {
        this.clearOldList = clearOldList;
    }

    public List<String> getMasterApprenticeBanAreaNameList() {
        return masterApprenticeBanAreaNameList;
    }

    public void setMasterApprenticeBanAreaNameList(List<String> masterApprenticeBanAreaNameList) {
        this.masterApprenticeBanAreaNameList = masterApprenticeBanAreaNameList;
    }

    /**
     * Alias of isIsNeedServerDetermine; a change made through either setter is seen by both
     * getters.
     */
    public boolean isNeedServerDetermine() {
        return isNeedServerDetermine;
    }

    public void setNeedServerDetermine(boolean needServerDetermine) {
        isNeedServerDetermine = needServerDetermine;
    }

    public boolean isShowMasterApprentice() {
        return showMasterApprentice;
    }

    public void setShowMasterApprentice(boolean showMasterApprentice) {
        this.showMasterApprentice = showMasterApprentice;
    }

    public boolean isInsideUser() {
        return insideUser;
    }

    public void setInsideUser(boolean insideUser) {
        this.insideUser = insideUser;
    }

    public boolean isInsideUserShowMasterApprentice() {
        return insideUserShowMasterApprentice;
    }

    public void setInsideUserShowMasterApprentice(boolean insideUserShowMasterApprentice) {
        this.insideUserShowMasterApprentice = insideUserShowMasterApprentice;
    }

    public boolean isShowListAdTag() {
        return showListAdTag;
    }

    public void setShowListAdTag(boolean showListAdTag) {
        this.showListAdTag = showListAdTag;
    }

    public boolean isShowTaskFirstAdTag() {
        return showTaskFirstAdTag;
    }

    public void setShowTaskFirstAdTag(boolean showTaskFirstAdTag) {
        this.showTaskFirstAdTag = showTaskFirstAdTag;
    }

    public boolean isShowTaskSecAdTag() {
        return showTaskSecAdTag;
    }

    public void setShowTaskSecAdTag(boolean showTaskSecAdTag) {
        this.showTaskSecAdTag = showTaskSecAdTag;
    }

    public int getListClickNum() {
        return listClickNum;
    }

    public void setListClickNum(int listClickNum) {
        this.listClickNum = listClickNum;
    }

    public int getTaskClickNum() {
        return taskClickNum;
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
