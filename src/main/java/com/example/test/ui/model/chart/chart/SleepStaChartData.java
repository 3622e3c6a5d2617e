/*
 * Holds summary values for a sleep bar chart: total, wake, light and deep times as strings, a
 * wakeTimes count as an int and a list of MPAndroidChart BarEntry bars.
 */
package com.example.test.ui.model.chart.chart;

import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public class SleepStaChartData {

    /**
     * 睡眠总时长
     */
    private String totalTime;

    /**
     * 平均清醒时间
     */
    private String wakeTime;

    /**
     * 平均浅睡时间
     */
    private String lightTime;

    /**
     * 平均深睡时间
     */
    private String deepTime;

    /**
     * 平均清醒次数
     */
    private int wakeTimes;

    /**
     * 条形图数据
     */
    private List<BarEntry> items;

    public String getDeepTime() {
        return deepTime;
    }

    /**
     * Returns the stored BarEntry list reference, or null if it was never set.
     */
    public List<BarEntry> getItems() {
        return items;
    }

    public String getLightTime() {
        return lightTime;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public String getWakeTime() {
        return wakeTime;
    }

    /**
     * wakeTimes is an int, so a fractional value must be rounded or cut before setWakeTimes; a
     * cast turns 2.6 into 2.
     */
    public int getWakeTimes() {
        return wakeTimes;
    }

    public void setDeepTime(String deepTime) {
        this.deepTime = deepTime;
    }

    public void setItems(List<BarEntry> items) {
        this.items = items;
    }

    public void setLightTime(String lightTime) {
        this.lightTime = lightTime;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public void setWakeTime(String wakeTime) {
        this.wakeTime = wakeTime;
    }

    public void setWakeTimes(int wakeTimes) {
        this.wakeTimes = wakeTimes;
    }
}
