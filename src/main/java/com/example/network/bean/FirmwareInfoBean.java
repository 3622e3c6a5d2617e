/*
 * Holds one firmware offer from the server as plain fields with getters and setters; there are no
 * checks and no logic.
 */
package com.example.network.bean;

/**
 * An update the server offers for a device model: from which version to which, where to download it, its size and notes.
 */
public class FirmwareInfoBean {

    private String deviceModel;
    /**
     * The versions are kept as text and nothing here compares them, so checking that the device is
     * actually on fromVersion is left to the caller.
     */
    private String fromVersion;
    private String toVersion;
    private String downloadUrl;
    private String summary;
    /**
     * A long, so values above 2147483647 fit; it stays 0 when unset.
     */
    private long size;

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getFromVersion() {
        return fromVersion;
    }

    public void setFromVersion(String fromVersion) {
        this.fromVersion = fromVersion;
    }

    public String getToVersion() {
        return toVersion;
    }

    public void setToVersion(String toVersion) {
        this.toVersion = toVersion;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
