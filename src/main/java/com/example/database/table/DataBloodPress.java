/*
 * A mutable holder for one record with the same id, mac, userId, timestamp, date, items and
 * isUpdate fields as DataBloodOxygen, plus six int values in two groups: avgSp, maxSp, minSp and
 * avgDp, maxDp, minDp. Values arrive all at once through the 13-argument constructor, or one at a
 * time through setters. Each getter and setter reads or writes a single field without checks, so
 * the groups are never ordered or compared with each other.
 */
package com.example.database.table;

public class DataBloodPress {

    /**
     * A boxed Long that is null after the no-arg constructor, while the six int fields start at 0
     * and isUpdate at false.
     */
    private Long id;
    private String mac;
    private String userId;
    private String timestamp;
    private String date;
    private String items;

    /**平均收缩压（高压）*/
    private int avgSp;
    /**平均舒张压（低压）*/
    private int avgDp;
    /**最大收缩压（高压）*/
    private int maxSp;
    /**最小收缩压（高压）*/
    private int minSp;

    /**最大舒张压（低压）*/
    private int maxDp;
    /**最小舒张压（低压）*/
    private int minDp;

    /**
     * Changed only by the full constructor and setIsUpdate, and never derived from the other
     * fields.
     */
    private boolean isUpdate;

    /**
     * The six int parameters follow the field declaration order avgSp, avgDp, maxSp, minSp, maxDp,
     * minDp rather than one group after the other. A call whose first two int arguments are 120
     * and 80 therefore sets avgSp to 120 and avgDp to 80, and a misplaced value still compiles.
     */
    public DataBloodPress(Long id, String mac, String userId, String timestamp,
            String date, String items, int avgSp, int avgDp, int maxSp,
            int minSp, int maxDp, int minDp, boolean isUpdate) {
        this.id = id;
        this.mac = mac;
        this.userId = userId;
        this.timestamp = timestamp;
        this.date = date;
        this.items = items;
        this.avgSp = avgSp;
        this.avgDp = avgDp;
        this.maxSp = maxSp;
        this.minSp = minSp;
        this.maxDp = maxDp;
        this.minDp = minDp;
        this.isUpdate = isUpdate;
    }

    public DataBloodPress() {
    }

    public int getAvgDp() {
        return this.avgDp;
    }

    public int getAvgSp() {
        return this.avgSp;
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

    public int getMaxDp() {
        return this.maxDp;
    }

    public int getMaxSp() {
        return this.maxSp;
    }

    public int getMinDp() {
        return this.minDp;
    }

    public int getMinSp() {
        return this.minSp;
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setAvgDp(int avgDp) {
        this.avgDp = avgDp;
    }

    public void setAvgSp(int avgSp) {
        this.avgSp = avgSp;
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

    public void setMaxDp(int maxDp) {
        this.maxDp = maxDp;
    }

    public void setMaxSp(int maxSp) {
        this.maxSp = maxSp;
    }

    public void setMinDp(int minDp) {
        this.minDp = minDp;
    }

    public void setMinSp(int minSp) {
        this.minSp = minSp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
