package com.example.test.ui.device.model;

/**
 * One row of the app notification table (normal_notification.json): the device's app id and the
 * package names that belong to it, joined by '&'.
 */
public class NotificationInfo {
    private int appId;
    private String appPackages;

    public int getAppId() {
        return appId;
    }

    public String getAppPackages() {
        return appPackages;
    }
}
