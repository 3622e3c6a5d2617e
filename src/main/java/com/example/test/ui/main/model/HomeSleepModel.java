/*
 * Sleep card data tagged with code 4. It holds a total split into hour and minute fields, deep and
 * light sleep times, a wakeupTimes value, a wakeSleepTime value, start and end time strings, and a
 * list of ShapeState items. Every value is set independently. The class never derives the total
 * from the parts, nor does it check that they agree.
 */
package com.example.test.ui.main.model;

import app.geometry.ShapeState;

import java.util.List;

public class HomeSleepModel extends BaseDataModel {
    /**
     * The total is spread across totalHour and totalMin, so a caller must set both fields; neither
     * setter touches the other.
     */
    private int totalHour;

    private int totalMin;

    private int deepSleepTime;

    private int lightSleepTime;

    private int wakeupTimes;

    private int wakeSleepTime;

    private String startTime;

    private String endTime;

    /**
     * ShapeState items are stored as the caller's list reference, separate from the numeric totals
     * above.
     */
    private List<ShapeState> items;

    public HomeSleepModel() {
        super(4);
    }

    public int getTotalHour() {
        return totalHour;
    }

    public void setTotalHour(int totalHour) {
        this.totalHour = totalHour;
    }

    public int getTotalMin() {
        return totalMin;
    }

    public void setTotalMin(int totalMin) {
        this.totalMin = totalMin;
    }

    public int getDeepSleepTime() {
        return deepSleepTime;
    }

    public void setDeepSleepTime(int deepSleepTime) {
        this.deepSleepTime = deepSleepTime;
    }

    public int getLightSleepTime() {
        return lightSleepTime;
    }

    public void setLightSleepTime(int lightSleepTime) {
        this.lightSleepTime = lightSleepTime;
    }

    public int getWakeupTimes() {
        return wakeupTimes;
    }

    public void setWakeupTimes(int wakeupTimes) {
        this.wakeupTimes = wakeupTimes;
    }

    public int getWakeSleepTime() {
        return wakeSleepTime;
    }

    public void setWakeSleepTime(int wakeSleepTime) {
        this.wakeSleepTime = wakeSleepTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public List<ShapeState> getItems() {
        return items;
    }

    public void setItems(List<ShapeState> items) {
        this.items = items;
    }
}
