/*
 * A mutable holder for one record: id, mac, userId, timestamp, date and items, four long
 * durations, an int wakeupCount, two long points asleepTime and wakeupTime, and an isUpdate flag.
 * It is filled in one step through the 14-argument constructor or piecewise through setters, each
 * storing its argument unchanged. No method derives one field from another, so totalSleepTime is
 * not computed from the three parts.
 */
package com.example.database.table;

public class DataSleep {
    /**
     * A boxed Long that is null after the no-arg constructor, while every long and int field
     * starts at 0 and isUpdate at false.
     */
    private Long id;
    private String mac;
    private String userId;
    /**
     * Held as a String while asleepTime and wakeupTime are long, so any conversion between them
     * happens outside this class.
     */
    private String timestamp;
    private String date;
    private String items;

    /**
     * Kept independently of the parts, so deep 100, light 200 and rapid 50 with a total of 400 are
     * stored as given without any correction.
     */
    private long totalSleepTime;//睡眠总时长
    private long sleepDeepTime;//深睡
    private long sleepLightTime;//浅睡
    private long sleepRapidTime;//快速眼动时长

    private int wakeupCount;//睡眠中的唤醒次数
    private long asleepTime;//入睡时间
    private long wakeupTime;// 起床时间

    //是否是最新数据
    private boolean isUpdate;


    /**
     * Seven of the numeric parameters are long and wakeupCount is int, so an int passed in any
     * long slot widens silently, and a misplaced duration still compiles. The order is total,
     * deep, light, rapid, wakeupCount, asleepTime, wakeupTime.
     */
    public DataSleep(Long id, String mac, String userId, String timestamp,
            String date, String items, long totalSleepTime, long sleepDeepTime,
            long sleepLightTime, long sleepRapidTime, int wakeupCount,
            long asleepTime, long wakeupTime, boolean isUpdate) {
        this.id = id;
        this.mac = mac;
        this.userId = userId;
        this.timestamp = timestamp;
        this.date = date;
        this.items = items;
        this.totalSleepTime = totalSleepTime;
        this.sleepDeepTime = sleepDeepTime;
        this.sleepLightTime = sleepLightTime;
        this.sleepRapidTime = sleepRapidTime;
        this.wakeupCount = wakeupCount;
        this.asleepTime = asleepTime;
        this.wakeupTime = wakeupTime;
        this.isUpdate = isUpdate;
    }

    public DataSleep() {
    }

    public long getAsleepTime() {
        return this.asleepTime;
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

    public long getSleepDeepTime() {
        return this.sleepDeepTime;
    }

    public long getSleepLightTime() {
        return this.sleepLightTime;
    }

    public long getSleepRapidTime() {
        return this.sleepRapidTime;
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    public long getTotalSleepTime() {
        return this.totalSleepTime;
    }

    public String getUserId() {
        return this.userId;
    }

    public int getWakeupCount() {
        return this.wakeupCount;
    }

    public long getWakeupTime() {
        return this.wakeupTime;
    }

    public void setAsleepTime(long asleepTime) {
        this.asleepTime = asleepTime;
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

    public void setSleepDeepTime(long sleepDeepTime) {
        this.sleepDeepTime = sleepDeepTime;
    }

    public void setSleepLightTime(long sleepLightTime) {
        this.sleepLightTime = sleepLightTime;
    }

    public void setSleepRapidTime(long sleepRapidTime) {
        this.sleepRapidTime = sleepRapidTime;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setTotalSleepTime(long totalSleepTime) {
        this.totalSleepTime = totalSleepTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Stored as given, so a negative count is accepted.
     */
    public void setWakeupCount(int wakeupCount) {
        this.wakeupCount = wakeupCount;
    }

    public void setWakeupTime(long wakeupTime) {
        this.wakeupTime = wakeupTime;
    }
}
