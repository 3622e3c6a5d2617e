/*
 * Holds what one sugar chart view needs: current, maximum, minimum and average values as floats,
 * start and end time strings, and a list of MPAndroidChart Entry points. Unlike the int summaries
 * of BoChartData and HrChartData, these summaries are floats, so fractional readings are kept as
 * given.
 */
package com.example.test.ui.model.chart.chart;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public class SugarChartData {

    /**
     * 当前血糖
     */
    private float currentSugar;

    /**
     * 最大血糖
     */
    private float maxSugar;

    /**
     * 最小血糖
     */
    private float minSugar;

    /**
     * 平均血糖
     */
    private float avgSugar;

    /**
     * 开始时间
     */
    private String startTime;

    /**
     * 结束时间
     */
    private String endTime;

    /**
     * 血糖图表数据
     */
    private List<Entry> items;

    /**
     * The float fields read 0.0 until set, and no setter rejects NaN or negative values.
     */
    public float getAvgSugar() {
        return avgSugar;
    }

    public float getCurrentSugar() {
        return currentSugar;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * Returns the stored Entry list reference, or null if setItems was never called.
     */
    public List<Entry> getItems() {
        return items;
    }

    public float getMaxSugar() {
        return maxSugar;
    }

    public float getMinSugar() {
        return minSugar;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setAvgSugar(float avgSugar) {
        this.avgSugar = avgSugar;
    }

    public void setCurrentSugar(float currentSugar) {
        this.currentSugar = currentSugar;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setItems(List<Entry> items) {
        this.items = items;
    }

    public void setMaxSugar(float maxSugar) {
        this.maxSugar = maxSugar;
    }

    public void setMinSugar(float minSugar) {
        this.minSugar = minSugar;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
