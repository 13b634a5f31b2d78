/*
 * Holds one push notification: its target joke, text, device brand, model and version, channel and
 * type, and whether it led to opening the app. It also carries a local row id and a long
 * timestamp. It is Serializable so it can be written out whole, and toString prints every field
 * for logs.
 */
package com.melvabex.pidou.db.entity;

import java.io.Serializable;

public class NotificationMsg implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable after the class is recompiled,
     * as long as the fields stay compatible.
     */
    public static final long serialVersionUID = 536871008;

    /**
     * Boxed Long, so it can be null when no row id has been assigned.
     */
    private Long notification_id;//本地数据库表的主键id
    //推送数据字段
    private String joke_id;//推送消息的joke
    private String title;
    private String content;
    private String brand;
    private String model;
    private String mobile_version;
    private String push_channel;
    private String action_type;//动作类型
    private boolean is_open_app_by_push;//是否通过推送打开APP
    private boolean is_first_open_app_by_push;//是否是收到该条推送消息后首次打开APP
    private String push_type;
    /**
     * Plain long, so it reads 0 when never set. This class does not fix its unit.
     */
    private long timestamp;

    /**
     * Takes all thirteen fields in declaration order. Many neighbouring arguments are Strings, so
     * swapped values compile without error.
     */
    public NotificationMsg(Long notification_id, String joke_id, String title, String content, String brand, String model, String mobile_version, String push_channel, String action_type, boolean is_open_app_by_push, boolean is_first_open_app_by_push, String push_type, long timestamp) {
        this.notification_id = notification_id;
        this.joke_id = joke_id;
        this.title = title;
        this.content = content;
        this.brand = brand;
        this.model = model;
        this.mobile_version = mobile_version;
        this.push_channel = push_channel;
        this.action_type = action_type;
        this.is_open_app_by_push = is_open_app_by_push;
        this.is_first_open_app_by_push = is_first_open_app_by_push;
        this.push_type = push_type;
        this.timestamp = timestamp;
    }

    /**
     * Leaves all references null, both flags false and timestamp 0, for code that fills fields
     * through setters.
     */
    public NotificationMsg() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public String getMobile_version() {
        return mobile_version;
    }

    public void setMobile_version(String mobile_version) {
        this.mobile_version = mobile_version;
    }

    public String getPush_channel() {
        return push_channel;
    }

    public void setPush_channel(String push_channel) {
        this.push_channel = push_channel;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getJoke_id() {
        return joke_id;
    }

    public void setJoke_id(String joke_id) {
        this.joke_id = joke_id;
    }

    public String getAction_type() {
        return action_type;
    }

    public void setAction_type(String action_type) {
        this.action_type = action_type;
    }

    /**
     * Boolean flags use getIs names taken straight from the field names.
     */
    public boolean getIs_open_app_by_push() {
        return is_open_app_by_push;
    }

    public void setIs_open_app_by_push(boolean is_open_app_by_push) {
        this.is_open_app_by_push = is_open_app_by_push;
    }

    public boolean getIs_first_open_app_by_push() {
        return is_first_open_app_by_push;
    }

    public void setIs_first_open_app_by_push(boolean is_first_open_app_by_push) {
        this.is_first_open_app_by_push = is_first_open_app_by_push;
    }

    public String getPush_type() {
        return push_type;
    }

    public void setPush_type(String push_type) {
        this.push_type = push_type;
    }

    /**
     * Returns the boxed id, so unboxing it into a long throws NullPointerException while it is
     * null.
     */
    public Long getNotification_id() {
        return notification_id;
    }

    public void setNotification_id(Long notification_id) {
        this.notification_id = notification_id;
    }

    /**
     * Prints all thirteen fields in declaration order. String fields are wrapped in single quotes,
     * so an empty value shows as '' and a null one as 'null', while the id, the flags and the
     * timestamp appear bare.
     */
    @Override
    public String toString() {
        return "NotificationMsg{" +
                "notification_id=" + notification_id +
                ", joke_id='" + joke_id + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", brand='" + brand + '\'' +
                ", model='" + model + '\'' +
                ", mobile_version='" + mobile_version + '\'' +
                ", push_channel='" + push_channel + '\'' +
                ", action_type='" + action_type + '\'' +
                ", is_open_app_by_push=" + is_open_app_by_push +
                ", is_first_open_app_by_push=" + is_first_open_app_by_push +
                ", push_type='" + push_type + '\'' +
                ", timestamp=" + timestamp +
                '}';
    }
}
