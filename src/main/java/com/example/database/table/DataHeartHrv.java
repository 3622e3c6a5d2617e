/*
 * A mutable holder for one record: id, mac, userId, timestamp, date and items, three int values
 * avgHr, maxHr and minHr, and an isUpdate flag. Its fields and methods match DataHeartRate one for
 * one, yet it is a separate type, so an instance of one cannot be passed where the other is
 * expected. Each accessor touches a single field with no validation.
 */
package com.example.database.table;

public class DataHeartHrv {

    /**
     * A boxed Long that is null after the no-arg constructor, while the ints start at 0 and
     * isUpdate at false.
     */
    private Long id;

    private String mac;

    private String userId;

    private String timestamp;

    private String date;

    private String items;

    /**平均值*/
    private int avgHr;

    /**最大值*/
    private int maxHr;
    /**最小值*/
    private int minHr;

    private boolean isUpdate;

    /**
     * avgHr, maxHr and minHr are all int and are stored as given, so a call passing 70, 50, 90
     * leaves maxHr below avgHr without any error.
     */
    public DataHeartHrv(Long id, String mac, String userId, String timestamp,
            String date, String items, int avgHr, int maxHr, int minHr,
            boolean isUpdate) {
        this.id = id;
        this.mac = mac;
        this.userId = userId;
        this.timestamp = timestamp;
        this.date = date;
        this.items = items;
        this.avgHr = avgHr;
        this.maxHr = maxHr;
        this.minHr = minHr;
        this.isUpdate = isUpdate;
    }

    public DataHeartHrv() {
    }

    public int getAvgHr() {
        return this.avgHr;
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

    public int getMaxHr() {
        return this.maxHr;
    }

    public int getMinHr() {
        return this.minHr;
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setAvgHr(int avgHr) {
        this.avgHr = avgHr;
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

    public void setMaxHr(int maxHr) {
        this.maxHr = maxHr;
    }

    public void setMinHr(int minHr) {
        this.minHr = minHr;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
