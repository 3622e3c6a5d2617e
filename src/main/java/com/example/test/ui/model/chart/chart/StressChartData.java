/*
 * Holds what one stress chart view needs: maximum, minimum, average and current int values, start
 * and end time strings, and a list of MPAndroidChart Entry points. It only stores what its setters
 * are given and computes nothing.
 */
package com.example.test.ui.model.chart.chart;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public class StressChartData {

    /**
     * 最大压力
     */
    private int maxStress;

    /**
     * 最小压力
     */
    private int minStress;

    /**
     * 平均压力
     */
    private int avgStree;
    /**
     * 当前压力
     */
    private int currentStress;

    /**
     * 开始时间
     */
    private String startTime;

    /**
     * 结束时间
     */
    private String endTime;

    /**
     * 压力图表数据
     */
    private List<Entry> items;

    /**
     * The average is read and written through getAvgStree and setAvgStree, matching the field
     * avgStree, whereas StressSumData uses avgStress, so code copying between the two must map
     * these names by hand.
     */
    public int getAvgStree() {
        return avgStree;
    }

    public int getCurrentStress() {
        return currentStress;
    }

    public String getEndTime() {
        return endTime;
    }

    public List<Entry> getItems() {
        return items;
    }

    public int getMaxStress() {
        return maxStress;
    }

    public int getMinStress() {
        return minStress;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setAvgStree(int avgStree) {
        this.avgStree = avgStree;
    }

    public void setCurrentStress(int currentStress) {
        this.currentStress = currentStress;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setItems(List<Entry> items) {
        this.items = items;
    }

    public void setMaxStress(int maxStress) {
        this.maxStress = maxStress;
    }

    public void setMinStress(int minStress) {
        this.minStress = minStress;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
