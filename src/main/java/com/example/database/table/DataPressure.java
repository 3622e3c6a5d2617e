/*
 * A mutable holder for one record: id, mac, userId, timestamp, date and items, three int values
 * avgPressure, maxPressure and minPressure, and an isUpdate flag. It is built either by the full
 * constructor or empty and then filled by setters. Every accessor handles a single field and
 * checks nothing, so the relation among the three ints is left entirely to the code that creates
 * the object.
 */
package com.example.database.table;

public class DataPressure {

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

    /**平均压力值*/
    private int avgPressure;

    /**最大压力值*/
    private int maxPressure;
    /**最小压力值*/
    private int minPressure;

    private boolean isUpdate;

    /**
     * The three int arguments are stored in the order avgPressure, maxPressure, minPressure, and a
     * call passing 40, 30, 60 is kept as is even though max is below avg.
     */
    public DataPressure(Long id, String mac, String userId, String timestamp,
            String date, String items, int avgPressure, int maxPressure, int minPressure, boolean isUpdate) {
        this.id = id;
        this.mac = mac;
        this.userId = userId;
        this.timestamp = timestamp;
        this.date = date;
        this.items = items;
        this.avgPressure = avgPressure;
        this.maxPressure = maxPressure;
        this.minPressure = minPressure;
        this.isUpdate = isUpdate;
    }

    public DataPressure() {
    }

    public int getAvgPressure() {
        return this.avgPressure;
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

    public int getMaxPressure() {
        return this.maxPressure;
    }

    public int getMinPressure() {
        return this.minPressure;
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setAvgPressure(int avgPressure) {
        this.avgPressure = avgPressure;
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

    public void setMaxPressure(int maxPressure) {
        this.maxPressure = maxPressure;
    }

    public void setMinPressure(int minPressure) {
        this.minPressure = minPressure;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
