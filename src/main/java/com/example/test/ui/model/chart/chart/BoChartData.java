/*
 * Holds the values one Bo chart view reads: current, maximum, minimum and average readings as
 * ints, start and end time strings, and a list of MPAndroidChart Entry points. It only stores what
 * its setters are given and computes none of the summary values from the points.
 */
package com.example.test.ui.model.chart.chart;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public class BoChartData {

    /**
     * 当前血氧值
     */
    private int currentBo;

    /**
     * 最大血氧
     */
    private int maxBo;

    /**
     * 最小血氧
     */
    private int minBo;

    /**
     * 平均血氧
     */
    private int avgBo;

    /**
     * 开始时间
     */
    private String startTime;

    /**
     * 结束时间
     */
    private String endTime;

    /**
     * 血氧图表数据
     */
    private List<Entry> items;

    public int getAvgBo() {
        return avgBo;
    }

    public int getCurrentBo() {
        return currentBo;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * Returns the list reference passed to setItems, or null if none was set, so edits made
     * through it change what this object holds.
     */
    public List<Entry> getItems() {
        return items;
    }

    public int getMaxBo() {
        return maxBo;
    }

    public int getMinBo() {
        return minBo;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setAvgBo(int avgBo) {
        this.avgBo = avgBo;
    }

    public void setCurrentBo(int currentBo) {
        this.currentBo = currentBo;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setItems(List<Entry> items) {
        this.items = items;
    }

    public void setMaxBo(int maxBo) {
        this.maxBo = maxBo;
    }

    public void setMinBo(int minBo) {
        this.minBo = minBo;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
