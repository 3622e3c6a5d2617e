/*
 * Mutable holder for one daily step summary: identifiers, a String timestamp and date, a
 * serialized detail string, and totals for steps, calories and distance. It is filled through its
 * 10-argument constructor or setters and read through getters, with no logic of its own.
 */
package com.example.database.table;

public class DataStep {
    /** 步数数据ID(主键) */
    private Long id;
    /** 手表唯一码 */
    private String mac;
    /** 用户Id */
    private String userId;
    /** 时间戳 */
    private String timestamp;
    /** 日期 */
    private String date;
    /** 步数数据详情 */
    private String items;
    /** 总步数 */
    private int totalStep;
    /** 总卡路里 */
    private float calorie;
    /** 总运动距离 */
    private float distance;
    /**  是否同步到服务器了 */
    private boolean isUpdate;

    /**
     * Stores all ten arguments as given, without checks. Calorie and distance are float, so
     * fractional or very large totals are subject to float rounding.
     */
    public DataStep(Long id, String mac, String userId, String timestamp, String date, String items, int totalStep, float calorie, float distance, boolean isUpdate) {
        this.id = id;
        this.mac = mac;
        this.userId = userId;
        this.timestamp = timestamp;
        this.date = date;
        this.items = items;
        this.totalStep = totalStep;
        this.calorie = calorie;
        this.distance = distance;
        this.isUpdate = isUpdate;
    }

    /**
     * Leaves every reference null, the totals 0 and isUpdate false until the setters run.
     */
    public DataStep() {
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

    public Long getId() {
        return this.id;
    }

    public boolean getIsUpdate() {
        return this.isUpdate;
    }

    /**
     * Returns the detail string exactly as stored; totalStep is held separately and is never
     * recomputed from it.
     */
    public String getItems() {
        return this.items;
    }

    public String getMac() {
        return this.mac;
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    public int getTotalStep() {
        return this.totalStep;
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

    public void setTotalStep(int totalStep) {
        this.totalStep = totalStep;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
