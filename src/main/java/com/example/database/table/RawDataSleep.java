/*
 * Mutable record of one raw sleep sample: the watch and user it belongs to, a numeric timestamp
 * plus a date string, an int sleep mode and an upload flag. It only stores and returns these
 * values.
 */
package com.example.database.table;

public class RawDataSleep {
    /** 睡眠数据ID(主键) */
    private Long id;
    /** 手表唯一码 */
    private String mac;
    /** 用户Id */
    private String userId;
    /** 时间戳 */
    private long timestamp;
    /** 日期 */
    private String date;
    /** 睡眠模式 */
    private int sleepModel;
    /** 是否上传服务器 */
    private boolean isUpdate;

    /**
     * Stores all seven arguments without checks. Timestamp is a primitive long here, unlike the
     * String timestamps in DataStep and DataSport, so it defaults to 0 rather than null.
     */
    public RawDataSleep(Long id, String mac, String userId, long timestamp, String date, int sleepModel, boolean isUpdate) {
        this.id = id;
        this.mac = mac;
        this.userId = userId;
        this.timestamp = timestamp;
        this.date = date;
        this.sleepModel = sleepModel;
        this.isUpdate = isUpdate;
    }

    /**
     * id, mac, userId and date start null; the other fields start at 0 or false.
     */
    public RawDataSleep() {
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

    public String getMac() {
        return this.mac;
    }

    public int getSleepModel() {
        return this.sleepModel;
    }

    public long getTimestamp() {
        return this.timestamp;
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

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setSleepModel(int sleepModel) {
        this.sleepModel = sleepModel;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
