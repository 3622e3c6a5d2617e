/*
 * Card data tagged with code 9, holding a float current reading, start and end time strings, and
 * one series kept both as PointF points and as MPAndroidChart Entry objects. Each list has its own
 * setter, so callers keep them matched.
 */
package com.example.test.ui.main.model;

import android.graphics.PointF;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public class HomeSugarModel extends BaseDataModel {
    private float currentSugar;
    private List<PointF> items;
    private List<Entry> dataItems;
    private String startTime;
    private String endTime;

    public HomeSugarModel() {
        super(9);
    }

    public float getCurrentSugar() {
        return currentSugar;
    }

    public void setCurrentSugar(float currentSugar) {
        this.currentSugar = currentSugar;
    }

    public List<PointF> getItems() {
        return items;
    }

    public void setItems(List<PointF> items) {
        this.items = items;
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

    public List<Entry> getDataItems() {
        return dataItems;
    }

    public void setDataItems(List<Entry> dataItems) {
        this.dataItems = dataItems;
    }
}
