/*
 * A mutable holder for one record: id, mac, userId, timestamp, date and items, four int values
 * avgCount, maxCount, minCount and totalCount, and an isUpdate flag. It is filled through the
 * 11-argument constructor or through setters that store values without checks. toString renders
 * every field for logging, and it is the only method here that does more than read or write one
 * field.
 */
package com.example.database.table;

/**
 * 穆斯林数据，
 */
public class DataMuslimCount {

    /**
     * A boxed Long that is null after the no-arg constructor, while the four ints start at 0 and
     * isUpdate at false.
     */
    private Long id;

    private String mac;

    private String userId;

    private String timestamp;

    private String date;

    private String items;

    /**平均计数*/
    private int avgCount;

    /**最大计数*/
    private int maxCount;
    /**最小计数*/
    private int minCount;

    /**总计数*/
    private int totalCount;

    private boolean isUpdate;

    /**
     * The four int parameters come in the order avg, max, min, total. Since all four share a type,
     * misplaced arguments compile and are stored as given.
     */
    public DataMuslimCount(Long id, String mac, String userId, String timestamp,
            String date, String items, int avgCount, int maxCount, int minCount,
            int totalCount, boolean isUpdate) {
        this.id = id;
        this.mac = mac;
        this.userId = userId;
        this.timestamp = timestamp;
        this.date = date;
        this.items = items;
        this.avgCount = avgCount;
        this.maxCount = maxCount;
        this.minCount = minCount;
        this.totalCount = totalCount;
        this.isUpdate = isUpdate;
    }

    public DataMuslimCount() {
    }

    public int getAvgCount() {
        return this.avgCount;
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

    public int getMaxCount() {
        return this.maxCount;
    }

    public int getMinCount() {
        return this.minCount;
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    public int getTotalCount() {
        return this.totalCount;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setAvgCount(int avgCount) {
        this.avgCount = avgCount;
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

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setMinCount(int minCount) {
        this.minCount = minCount;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Builds the text by string concatenation, so null fields print as the word null. id, mac,
     * userId and date are wrapped in single quotes, while timestamp, items and the numbers are
     * not. For an object from the no-arg constructor the result is DataMuslimCount{id='null',
     * mac='null', userId='null', timestamp=null, date='null', items=null, avgCount=0, maxCount=0,
     * minCount=0, totalCount=0, isUpdate=false}.
     */
    @Override
    public String toString() {
        return "DataMuslimCount{" +
                "id='" + id + '\'' +
                ", mac='" + mac + '\'' +
                ", userId='" + userId + '\'' +
                ", timestamp=" + timestamp +
                ", date='" + date + '\'' +
                ", items=" + items +
                ", avgCount=" + avgCount +
                ", maxCount=" + maxCount +
                ", minCount=" + minCount +
                ", totalCount=" + totalCount +
                ", isUpdate=" + isUpdate +
                '}';
    }
}
