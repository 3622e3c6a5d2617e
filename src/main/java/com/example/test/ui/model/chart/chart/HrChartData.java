/*
 * Holds what one Hr chart view needs: maximum, minimum, average and current int values, start and
 * end time strings, and a list of MPAndroidChart Entry points. It is a plain holder and computes
 * none of the summary values from items.
 */
package com.example.test.ui.model.chart.chart;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public class HrChartData {

    /**
     * 最大心率
     */
    private int maxHr;

    /**
     *  最小心率
     */
    private int minHr;

    /**
     *  开始时间
     */
    private String startTime;

    /**
     * 结束时间
     */
    private String endTime;

    /**
     * 平均心率
     */
    private int avgHr;

    /**
     * 当前心率
     */
    private int currentHr;


    /**
     * 心率图表数据
     */
    private List<Entry> items;


    public int getAvgHr() {
        return avgHr;
    }

    /**
     * currentHr is kept apart from items and is not taken from their last point.
     */
    public int getCurrentHr() {
        return currentHr;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * Returns the list reference stored by setItems, or null if none was set.
     */
    public List<Entry> getItems() {
        return items;
    }

    public int getMaxHr() {
        return maxHr;
    }

    public int getMinHr() {
        return minHr;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setAvgHr(int avgHr) {
        this.avgHr = avgHr;
    }

    public void setCurrentHr(int currentHr) {
        this.currentHr = currentHr;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setItems(List<Entry> items) {
        this.items = items;
    }

    public void setMaxHr(int maxHr) {
        this.maxHr = maxHr;
    }

    public void setMinHr(int minHr) {
        this.minHr = minHr;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
