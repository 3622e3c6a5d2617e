/*
 * Summary of one sleep session: a start time, stored totals for total, asleep and awake time, an
 * item count and the list of SleepItemBean segments. Each setter stores its argument unchanged,
 * and no method derives one value from another.
 */
package com.example.blesdk.bean.sync;

import java.util.List;

public class SleepSyncBean {
    private long time;
    /**
     * Set directly by the caller. Nothing computes it from asleepTime plus awakeTime or from the
     * items' len values, so these can differ.
     */
    private long totalSleepTime;
    private long asleepTime;
    private long awakeTime;
    /**
     * Independent of items. It is not updated when setItems is called.
     */
    private int itemCount;
    private List<SleepItemBean> items;

    public long getAsleepTime() {
        return asleepTime;
    }

    public long getAwakeTime() {
        return awakeTime;
    }

    public int getItemCount() {
        return itemCount;
    }

    public List<SleepItemBean> getItems() {
        return items;
    }

    public long getTime() {
        return time;
    }

    public long getTotalSleepTime() {
        return totalSleepTime;
    }

    public void setAsleepTime(long asleepTime) {
        this.asleepTime = asleepTime;
    }

    public void setAwakeTime(long awakeTime) {
        this.awakeTime = awakeTime;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    /**
     * Stores the caller's list reference as is. Null is allowed, and toString then prints
     * items=null.
     */
    public void setItems(List<SleepItemBean> items) {
        this.items = items;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTotalSleepTime(long totalSleepTime) {
        this.totalSleepTime = totalSleepTime;
    }

    @Override
    public String toString() {
        return "SleepBean{" +
                "time=" + time +
                ", totalSleepTime=" + totalSleepTime +
                ", asleepTime=" + asleepTime +
                ", awakeTime=" + awakeTime +
                ", itemCount=" + itemCount +
                ", items=" + items +
                '}';
    }
}
