/*
 * Records a notification receipt as a single date string, with no id or other fields.
 */
package com.melvabex.pidou.db.entity;

public class ReveivedNotification {
    private String date;

    public ReveivedNotification(String date) {
        this.date = date;
    }

    public ReveivedNotification() {
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

}
