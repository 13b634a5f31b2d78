/*
 * Collects one error report as plain strings: the caller's message and stack trace, optional extra
 * and detail texts, and a snapshot of the user, time and device taken by fillDeviceInfo. Both
 * constructors store the message and stack trace first and then call fillDeviceInfo, so the
 * snapshot reflects the moment the object is built. The Throwable form renders the exception to
 * text, so only strings are held. The remaining fields are set through setters after construction
 * and stay null otherwise. The message also decides which exception subclass
 * ErrorReporter.createReporter builds, so it must equal an ErrorMessages constant exactly to get a
 * specific subclass.
 */
package com.melvabex.pidou.errorreport;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;

import com.melvabex.pidou.db.entity.UserInfo;
import com.melvabex.pidou.user.UserManager;
import com.melvabex.pidou.utils.ChannelManager;

import common.utils.NetworkTypeUtils;
import common.utils.DateUtils;
import common.utils.ScreenUtils2;

/**
 * 异常信息
 */
public class ErrorInfo {

    /**
     * 错误消息
     */
    private String message;
    /**
     * 错误堆栈
     */
    private String stackTrace;
    /**
     * 额外信息
     */
    private String extraInfo;
    /**
     * 报错详情
     */
    private String detail;
    /**
     * 额外详情
     */
    private String extraDetail;
    /**
     * 当前使用软件版本名称
     */
    private String appVersion;
    /**
     * 设备ID
     */
    private String deviceId;
    /**
     * 手机IMEI
     */
    private String imei;
    /**
     * 手机序列号
     */
    private String serial;
    /**
     * 用户id
     */
    private String userId;
    /**
     * 当前网络环境
     */
    private String networkType;
    /**
     * 手机品牌,例如HUAWEI
     */
    private String brand;
    /**
     * 手机型号
     */
    private String model;
    /**
     * 时间
     */
    private String time;
    /**
     * 设备的分辨率
     */
    private String resolution;
    /**
     * 标签
     */
    private String tag;

    /**
     * Stores the stack trace text as given, with no check. A null message is kept here and later
     * makes the string switch in createReporter throw.
     */
    public ErrorInfo(Context context, String message, String stackTrace) {
        this.message = message;
        this.stackTrace = stackTrace;

        fillDeviceInfo(context);
    }

    /**
     * The stack trace holds the class name, the message and every stack frame, including causes.
     * A null exception throws NullPointerException here.
     */
    public ErrorInfo(Context context, String message, Throwable exception) {
        this.message = message;
        StringWriter writer = new StringWriter();
        exception.printStackTrace(new PrintWriter(writer, true));
        // Only the rendered text is kept; the Throwable itself is not retained, so nothing later
        // can inspect the exception object.
        this.stackTrace = writer.toString();

        fillDeviceInfo(context);
    }

    /**
     * Public so that a prepared ErrorInfo can be refreshed, as reportPrepared does. Every call
     * overwrites time, brand, model, resolution, serial, imei, deviceId, networkType and
     * appVersion, discarding values put there by setters. userId is replaced only when a user is
     * logged in; with no UserInfo it keeps whatever it held before, which is null on a fresh
     * object.
     */
    public void fillDeviceInfo(Context context) {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo != null)
            this.userId = userInfo.getId();
        this.time = DateUtils.getCurrentTime();

        this.networkType = "1.0.0";
        this.brand = android.os.Build.BRAND;
        this.resolution = NetworkTypeUtils.getResolution(context);
        this.model = android.os.Build.MODEL;
        this.serial = ScreenUtils2.getSerial();
        this.imei = ScreenUtils2.getImei();
        this.deviceId = ChannelManager.getInstance().getDeviceId();
        this.networkType = ScreenUtils2.getNetworkType(context);
        // A fixed literal, not read from the installed package, so every report carries this value
        // unless setAppVersion changes it after the last fillDeviceInfo call.
        this.appVersion = "1.0.0";
    }

    public String getMessage() {
        return message;
    }

    /**
     * Changing the message after construction changes which PidouException subclass createReporter
     * picks for this report.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    public String getStackTrace() {
        return stackTrace;
    }

    public void setStackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    /**
     * extraInfo, detail, extraDetail and tag are never filled by the constructors or by
     * fillDeviceInfo; they stay null unless a setter is called.
     */
    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getExtraDetail() {
        return extraDetail;
    }

    public void setExtraDetail(String extraDetail) {
        this.extraDetail = extraDetail;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
