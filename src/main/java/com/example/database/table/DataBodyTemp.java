/*
 * A mutable holder for one record: id, mac, userId, timestamp, date and items, three float values
 * avgTemp, maxTemp and minTemp, and an isUpdate flag. It has the same shape as DataBloodSugar but
 * is a distinct type. Each getter returns one field and each setter overwrites one field with no
 * range or order check, so callers set up any relation among the three floats themselves.
 */
package com.example.database.table;

public class DataBodyTemp {

    /**
     * A boxed Long that is null after the no-arg constructor, while the floats start at 0.0f and
     * isUpdate at false.
     */
    private Long id;

    private String mac;

    private String userId;

    private String timestamp;

    private String date;

    private String items;

    /**平均体温数值*/
    private float avgTemp;

    /**最大体温数值*/
    private float maxTemp;

    /**最小体温数值*/
    private float minTemp;

    private boolean isUpdate;

    /**
     * avgTemp, maxTemp and minTemp share the float type, so the compiler cannot catch swapped
     * arguments.
     */
    public DataBodyTemp(Long id, String mac, String userId, String timestamp,
            String date, String items, float avgTemp, float maxTemp,
            float minTemp, boolean isUpdate) {
        this.id = id;
        this.mac = mac;
        this.userId = userId;
        this.timestamp = timestamp;
        this.date = date;
        this.items = items;
        this.avgTemp = avgTemp;
        this.maxTemp = maxTemp;
        this.minTemp = minTemp;
        this.isUpdate = isUpdate;
    }

    public DataBodyTemp() {
    }

    public float getAvgTemp() {
        return this.avgTemp;
    }

    public String getDate() {
        return this.date;
    }

    public Long getId() {
        return this.id;
    }

    public boolean getIsUpdate() {
        return this.isUpdate;
    }

    public String getItems() {
        return this.items;
    }

    public String getMac() {
        return this.mac;
    }

    public float getMaxTemp() {
        return this.maxTemp;
    }

    public float getMinTemp() {
        return this.minTemp;
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setAvgTemp(float avgTemp) {
        this.avgTemp = avgTemp;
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

    public void setMaxTemp(float maxTemp) {
        this.maxTemp = maxTemp;
    }

    public void setMinTemp(float minTemp) {
        this.minTemp = minTemp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
