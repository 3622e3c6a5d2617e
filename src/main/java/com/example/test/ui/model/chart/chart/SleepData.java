/*
 * Holds sleep totals as longs, a wakeupTimes count and a list of SleepItemData segments; the
 * totals are numeric, unlike the string durations in SleepChartData.
 */
package com.example.test.ui.model.chart.chart;

import java.util.List;

public class SleepData {

    /**
     * 总时长
     */
    private long totalTime;

    /**
     * 浅睡时长
     */
    private long lightSleepTime;

    /**
     * 深睡时长
     */
    private long deepSleepTime;

    /**
     * 醒来次数
     */
    private int wakeupTimes;

    /**
     * 睡眠详情
     */
    private List<SleepItemData> items;


    public long getDeepSleepTime() {
        return deepSleepTime;
    }

    public List<SleepItemData> getItems() {
        return items;
    }

    public long getLightSleepTime() {
        return lightSleepTime;
    }

    /**
     * totalTime is set on its own and is not computed from lightSleepTime, deepSleepTime or the
     * item durations, so these values can disagree if callers set them separately.
     */
    public long getTotalTime() {
        return totalTime;
    }

    public int getWakeupTimes() {
        return wakeupTimes;
    }

    public void setDeepSleepTime(long deepSleepTime) {
        this.deepSleepTime = deepSleepTime;
    }

    public void setItems(List<SleepItemData> items) {
        this.items = items;
    }

    public void setLightSleepTime(long lightSleepTime) {
        this.lightSleepTime = lightSleepTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public void setWakeupTimes(int wakeupTimes) {
        this.wakeupTimes = wakeupTimes;
    }
}
