/*
 * A mutable holder for one record: id, mac, userId, timestamp, date and items, a boxed Integer
 * totalTime and an isUpdate flag. It is filled through the 8-argument constructor or through
 * setters, each of which stores its argument unchanged.
 */
package com.example.database.table;

public class DataBreathe {

    /**
     * A boxed Long that is null after the no-arg constructor.
     */
    private Long id;
    private String mac;
    private String userId;
    private String timestamp;
    private String date;
    private String items;
    /**呼吸训练时间**/
    private Integer totalTime;
    private boolean isUpdate;

    public DataBreathe(Long id, String mac, String userId, String timestamp,
            String date, String items, Integer totalTime, boolean isUpdate) {
        this.id = id;
        this.mac = mac;
        this.userId = userId;
        this.timestamp = timestamp;
        this.date = date;
        this.items = items;
        this.totalTime = totalTime;
        this.isUpdate = isUpdate;
    }

    public DataBreathe() {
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

    public String getTimestamp() {
        return this.timestamp;
    }

    /**
     * Returns null when totalTime was never set, and unboxing that result into an int throws
     * NullPointerException.
     */
    public Integer getTotalTime() {
        return this.totalTime;
    }

    public String getUserId() {
        return this.userId;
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

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setTotalTime(Integer totalTime) {
        this.totalTime = totalTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
