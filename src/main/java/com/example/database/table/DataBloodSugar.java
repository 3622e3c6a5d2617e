/*
 * A mutable holder for one record: id, mac, userId, timestamp, date and items, three float values
 * avgSugar, maxSugar and minSugar, and an isUpdate flag. Objects are built either through the full
 * constructor or empty and then filled through setters. Every accessor reads or writes exactly one
 * field without validation, so the three floats need not be ordered and may hold any float,
 * including NaN.
 */
package com.example.database.table;

public class DataBloodSugar {
    /**
     * A boxed Long that is null after the no-arg constructor, while the floats start at 0.0f and
     * isUpdate at false.
     */
    private Long id;

    private String mac;

    private String userId;

    private String timestamp;
    /**只是date**/
    private String date;


    private String items;

    /**平均血糖含量*/
    private float avgSugar;
    /**最大血糖*/
    private float maxSugar;
    /**最小血糖*/
    private float minSugar;

    private boolean isUpdate;

    /**
     * avgSugar, maxSugar and minSugar are all float, so their order at a call site is not checked
     * by the compiler. An int or long argument also widens into these slots silently.
     */
    public DataBloodSugar(Long id, String mac, String userId, String timestamp,
            String date, String items, float avgSugar, float maxSugar,
            float minSugar, boolean isUpdate) {
        this.id = id;
        this.mac = mac;
        this.userId = userId;
        this.timestamp = timestamp;
        this.date = date;
        this.items = items;
        this.avgSugar = avgSugar;
        this.maxSugar = maxSugar;
        this.minSugar = minSugar;
        this.isUpdate = isUpdate;
    }

    public DataBloodSugar() {
    }

    public float getAvgSugar() {
        return this.avgSugar;
    }

    public String getDate() {
        return this.date;
    }

    public Long getId() {
        return this.id;
    }

    /**
     * Together with setIsUpdate, this getter names the JavaBeans property isUpdate.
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

    public float getMaxSugar() {
        return this.maxSugar;
    }

    public float getMinSugar() {
        return this.minSugar;
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setAvgSugar(float avgSugar) {
        this.avgSugar = avgSugar;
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

    public void setMaxSugar(float maxSugar) {
        this.maxSugar = maxSugar;
    }

    public void setMinSugar(float minSugar) {
        this.minSugar = minSugar;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
