/*
 * Mutable record of one raw step sample. It holds identifiers, a long timestamp, a date string and
 * a separate hour string, together with the step count, calories and distance for that sample and
 * an upload flag. Values are only stored and returned.
 */
package com.example.database.table;

public class RawDataStep {
    /** 步数数据ID(主键) */
    private Long id;
    /** 手表唯一码 */
    private String mac;
    /** 用户Id */
    private String userId;
    /** 时间戳 */
    private long timestamp;
    /** 日期 */
    private String date;
    /** 小时 */
    private String hour;
    /** 步数 */
    private int step;
    /** 卡路里 */
    private float calorie;
    /** 运动距离 */
    private float distance;
    /** 是否上传服务器 */
    private boolean isUpdate;

    /**
     * Stores all ten arguments unchanged. Step is an int while calorie and distance are float.
     * Nothing ties hour or date to timestamp, so the three can disagree if the caller passes
     * values that do not match.
     */
    public RawDataStep(Long id, String mac, String userId, long timestamp, String date, String hour, int step, float calorie, float distance, boolean isUpdate) {
        this.id = id;
        this.mac = mac;
        this.userId = userId;
        this.timestamp = timestamp;
        this.date = date;
        this.hour = hour;
        this.step = step;
        this.calorie = calorie;
        this.distance = distance;
        this.isUpdate = isUpdate;
    }

    /**
     * All references start null, the numbers 0 and isUpdate false.
     */
    public RawDataStep() {
    }

    public float getCalorie() {
        return this.calorie;
    }

    public String getDate() {
        return this.date;
    }

    public float getDistance() {
        return this.distance;
    }

    /**
     * Returns the hour as the String the caller stored, with no parsing or range check.
     */
    public String getHour() {
        return this.hour;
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

    public int getStep() {
        return this.step;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setCalorie(float calorie) {
        this.calorie = calorie;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setHour(String hour) {
        this.hour = hour;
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

    public void setStep(int step) {
        this.step = step;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
