/*
 * Holds one settings row as plain fields with getters and setters. Nothing here parses or checks
 * dataValue, so callers read and write it as raw text.
 */
package com.example.database.table;

/**
 * One stored setting of a user on a device: dataKey names the setting (for example
 * "setting_hr_reminder") and dataValue holds its value, mostly as JSON.
 */
public class DataSetting {

    /**
     * Boxed Long, so a new row can leave it null until it is given a key.
     */
    private Long id;

    private String mac;

    private String userId;

    private String dataKey;

    private String dataValue;

    /**
     * Sets every column in the order id, mac, userId, dataKey, dataValue; four of the arguments
     * are Strings, so swapping two still compiles.
     */
    public DataSetting(Long id, String mac, String userId, String dataKey, String dataValue) {
        this.id = id;
        this.mac = mac;
        this.userId = userId;
        this.dataKey = dataKey;
        this.dataValue = dataValue;
    }

    /**
     * Leaves every field null, to be filled through the setters.
     */
    public DataSetting() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMac() {
        return this.mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDataKey() {
        return this.dataKey;
    }

    public void setDataKey(String dataKey) {
        this.dataKey = dataKey;
    }

    public String getDataValue() {
        return this.dataValue;
    }

    public void setDataValue(String dataValue) {
        this.dataValue = dataValue;
    }
}
