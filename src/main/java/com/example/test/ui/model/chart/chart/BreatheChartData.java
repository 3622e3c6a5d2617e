/*
 * Holds the data behind one bar chart: an average and a total duration as floats and a list of
 * MPAndroidChart BarEntry bars.
 */
package com.example.test.ui.model.chart.chart;

import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public class BreatheChartData {

    /**
     * 平均时长
     */
    private float avgTimes;

    /**
     * 合计时长
     */
    private float totalTimes;

    /**
     * 条形图数据
     */
    private List<BarEntry> items;

    public float getAvgTimes() {
        return avgTimes;
    }

    public List<BarEntry> getItems() {
        return items;
    }

    public float getTotalTimes() {
        return totalTimes;
    }

    /**
     * avgTimes is stored, not derived, so changing totalTimes or items leaves it as last set.
     */
    public void setAvgTimes(float avgTimes) {
        this.avgTimes = avgTimes;
    }

    public void setItems(List<BarEntry> items) {
        this.items = items;
    }

    public void setTotalTimes(float totalTimes) {
        this.totalTimes = totalTimes;
    }
}
