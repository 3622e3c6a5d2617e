/*
 * A mutable holder for one record: id, mac and userId identify it, timestamp and date are kept as
 * strings, items is a free string, avgBo, maxBo and minBo are ints, and isUpdate is a flag. An
 * object is filled in one step through the full constructor, or built empty and filled through
 * setters. Each getter returns its field unchanged and each setter overwrites it without checks,
 * so nothing keeps minBo <= avgBo <= maxBo.
 */
package com.example.database.table;

public class DataBloodOxygen {

    /**
     * A boxed Long, so an object made with the no-arg constructor holds null here, while the int
     * fields start at 0 and isUpdate at false.
     */
    private Long id;

    private String mac;

    private String userId;

    private String timestamp;

    private String date;

    private String items;

    private int avgBo;

    private int maxBo;

    private int minBo;

    private boolean isUpdate;

    /**
     * The three int arguments share a type, so swapping avgBo, maxBo and minBo at a call site
     * still compiles and is stored as given.
     */
    public DataBloodOxygen(Long id, String mac, String userId, String timestamp,
            String date, String items, int avgBo, int maxBo, int minBo,
            boolean isUpdate) {
        this.id = id;
        this.mac = mac;
        this.userId = userId;
        this.timestamp = timestamp;
        this.date = date;
        this.items = items;
        this.avgBo = avgBo;
        this.maxBo = maxBo;
        this.minBo = minBo;
        this.isUpdate = isUpdate;
    }

    public DataBloodOxygen() {
    }

    public int getAvgBo() {
        return this.avgBo;
    }

    public String getDate() {
        return this.date;
    }

    public Long getId() {
        return this.id;
    }

    /**
     * Together with setIsUpdate, this getter names the JavaBeans property isUpdate rather than
     * update.
     */
    public boolean getIsUpdate() {
        return this.isUpdate;
    }

    public String getItems() {
        return this.items;
    }

    public String getMac() {
        return this.mac;
    }

    public int getMaxBo() {
        return this.maxBo;
    }

    public int getMinBo() {
        return this.minBo;
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setAvgBo(int avgBo) {
        this.avgBo = avgBo;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsUpdate(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    public void setItems(String items) {
        this.items = items;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMaxBo(int maxBo) {
        this.maxBo = maxBo;
    }

    public void setMinBo(int minBo) {
        this.minBo = minBo;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
