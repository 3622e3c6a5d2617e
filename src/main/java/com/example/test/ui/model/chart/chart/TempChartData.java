/*
 * Bundles the data for one temperature chart: max, min, average and current floats, start and end
 * time strings, and a list of chart Entry points. Every field is set and read on its own, with no
 * validation and no required call order.
 */
package com.example.test.ui.model.chart.chart;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public class TempChartData {

    /**
     * Floats default to 0.0f, so an unset value cannot be told apart from a real zero reading.
     */
    private float maxTemp;

    private float minTemp;

    private float avgTemp;

    private float currentTemp;

    /**
     * Kept as plain strings; no time format is parsed or checked here.
     */
    private String startTime;

    private String endTime;

    /**
     * Stored by reference: setItems keeps the caller's list and getItems returns that same list,
     * which is null until set.
     */
    private List<Entry> items;

    public float getAvgTemp() {
        return avgTemp;
    }

    public float getCurrentTemp() {
        return currentTemp;
    }

    public List<Entry> getItems() {
        return items;
    }

    public float getMaxTemp() {
        return maxTemp;
    }

    public float getMinTemp() {
        return minTemp;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setAvgTemp(float avgTemp) {
        this.avgTemp = avgTemp;
    }

    public void setCurrentTemp(float currentTemp) {
        this.currentTemp = currentTemp;
    }

    public void setItems(List<Entry> items) {
        this.items = items;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setMaxTemp(float maxTemp) {
        this.maxTemp = maxTemp;
    }

    public void setMinTemp(float minTemp) {
        this.minTemp = minTemp;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
