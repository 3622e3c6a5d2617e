/*
 * Holds everything one Bp chart view reads: paired current, maximum, minimum and average values
 * for Sp and Dp, start and end time strings, and two MPAndroidChart Entry lists, itemSps for Sp
 * and itemDps for Dp. Every field is set and read on its own; nothing ties the two lists to each
 * other or the summaries to the points.
 */
package com.example.test.ui.model.chart.chart;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public class BpChartData {

    /**
     * 当前收缩压
     */
    private int currentSp;

    /**
     * 最大收缩压
     */
    private int maxSp;

    /**
     * 最小收缩压
     */
    private int minSp;

    /**
     * 平均收缩压
     */
    private int avgSp;

    /**
     * 当前舒张压
     */
    private int currentDp;

    /**
     * 最大舒张压
     */
    private int maxDp;

    /**
     * 最小舒张压
     */
    private int minDp;

    /**
     * 平均舒张压
     */
    private int avgDp;

    /**
     * 开始时间
     */
    private String startTime;

    /**
     * 结束时间
     */
    private String endTime;

    /**
     * 收缩压图表数据
     */
    private List<Entry> itemSps;

    /**
     *  舒张压图表数据
     */
    private List<Entry> itemDps;

    public int getAvgDp() {
        return avgDp;
    }

    public int getAvgSp() {
        return avgSp;
    }

    public int getCurrentDp() {
        return currentDp;
    }

    public int getCurrentSp() {
        return currentSp;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * itemDps and itemSps are separate references, and nothing checks that they share a length or
     * x values, so a chart drawing both as lines relies on the caller to align them.
     */
    public List<Entry> getItemDps() {
        return itemDps;
    }

    public List<Entry> getItemSps() {
        return itemSps;
    }

    public int getMaxDp() {
        return maxDp;
    }

    public int getMaxSp() {
        return maxSp;
    }

    public int getMinDp() {
        return minDp;
    }

    public int getMinSp() {
        return minSp;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setAvgDp(int avgDp) {
        this.avgDp = avgDp;
    }

    public void setAvgSp(int avgSp) {
        this.avgSp = avgSp;
    }

    public void setCurrentDp(int currentDp) {
        this.currentDp = currentDp;
    }

    public void setCurrentSp(int currentSp) {
        this.currentSp = currentSp;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Stores the reference as given, so a null or empty list stays null or empty and later edits
     * to the caller's list show through getItemDps.
     */
    public void setItemDps(List<Entry> itemDps) {
        this.itemDps = itemDps;
    }

    public void setItemSps(List<Entry> itemSps) {
        this.itemSps = itemSps;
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

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
