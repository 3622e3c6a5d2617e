/*
 * Summary of step data for one period: a timestamp, stored totals, an item count, the list of
 * StepItemBean buckets, hour and date strings, and an activity-data interval. The totals and
 * itemCount are stored as given and are never recomputed from items. The interval is the one field
 * whose setter changes its input.
 */
package com.example.blesdk.bean.sync;

import java.util.List;

public class StepSyncBean {
    private long time;
    /**
     * Set by the caller. Nothing sums the items' steps into this value, so the total and the
     * buckets can disagree.
     */
    private int totalSteps;
    private int totalCalorie;
    private int totalDistance;
    private int itemCount;
    private List<StepItemBean> items;

    private String hour;
    
    private String date;
    
    /**
     * The initializer makes a new bean report 60 before any setter runs. No other value in this
     * class has a default other than zero or null.
     */
    private int activityDataInterval = 60;

    public int getActivityDataInterval() {
        return this.activityDataInterval;
    }

    public String getDate() {
        return date;
    }

    public String getHour() {
        return hour;
    }

    public int getItemCount() {
        return itemCount;
    }

    public List<StepItemBean> getItems() {
        return items;
    }

    public long getTime() {
        return time;
    }

    public int getTotalCalorie() {
        return totalCalorie;
    }

    public int getTotalDistance() {
        return totalDistance;
    }

    public int getTotalSteps() {
        return totalSteps;
    }

    public void setActivityDataInterval(int interval) {
        // Zero or a negative value falls back to 60, so the field stays positive. For example, 0
        // gives 60, -5 gives 60 and 30 stays 30. No upper limit is applied.
        this.activityDataInterval = interval <= 0 ? 60: interval;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    /**
     * Keeps the caller's list reference, so later changes to it show through getItems().
     */
    public void setItems(List<StepItemBean> items) {
        this.items = items;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTotalCalorie(int totalCalorie) {
        this.totalCalorie = totalCalorie;
    }

    public void setTotalDistance(int totalDistance) {
        this.totalDistance = totalDistance;
    }

    public void setTotalSteps(int totalSteps) {
        this.totalSteps = totalSteps;
    }



    @Override
    public String toString() {
        // Hour, date and activityDataInterval are left out of this output.
        return "StepSyncBean{" +
                "time=" + time +
                ", totalSteps=" + totalSteps +
                ", totalCalorie=" + totalCalorie +
                ", totalDistance=" + totalDistance +
                ", itemCount=" + itemCount +
                ", items=" + items +
                '}';
    }
}
