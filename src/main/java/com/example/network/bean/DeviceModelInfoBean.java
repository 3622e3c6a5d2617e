/*
 * Carries a server reply about one device model as plain fields. It does no checks, so any string
 * may be null and an unset thumbnail size stays 0.
 */
package com.example.network.bean;

/**
 * What the server knows of a device model: its picture, the dial thumbnail size and the custom dial images.
 */
public class DeviceModelInfoBean {

    private String showUrl;
    /**
     * Both sizes stay 0 until set, and that can't be told apart from a real size of 0.
     */
    private int thumbWidth;
    private int thumbHeight;
    /**
     * This address and customizeDialShowUrl are separate fields that are set and read
     * independently.
     */
    private String defaultCustomizeDialUrl;
    private String customizeDialShowUrl;

    public String getShowUrl() {
        return showUrl;
    }

    public void setShowUrl(String showUrl) {
        this.showUrl = showUrl;
    }

    public int getThumbWidth() {
        return thumbWidth;
    }

    public void setThumbWidth(int thumbWidth) {
        this.thumbWidth = thumbWidth;
    }

    public int getThumbHeight() {
        return thumbHeight;
    }

    public void setThumbHeight(int thumbHeight) {
        this.thumbHeight = thumbHeight;
    }

    public String getDefaultCustomizeDialUrl() {
        return defaultCustomizeDialUrl;
    }

    public void setDefaultCustomizeDialUrl(String defaultCustomizeDialUrl) {
        this.defaultCustomizeDialUrl = defaultCustomizeDialUrl;
    }

    /**
     * Declared after the first getters, but it is an ordinary field like the others and is passed
     * through as given.
     */
    private String deviceClazz;

    public String getDeviceClazz() {
        return deviceClazz;
    }

    public void setDeviceClazz(String deviceClazz) {
        this.deviceClazz = deviceClazz;
    }

    public String getCustomizeDialShowUrl() {
        return customizeDialShowUrl;
    }

    public void setCustomizeDialShowUrl(String customizeDialShowUrl) {
        this.customizeDialShowUrl = customizeDialShowUrl;
    }
}
