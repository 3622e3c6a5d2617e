/*
 * Card data tagged with code 1, holding a current int reading, start and end time strings, and one
 * series stored twice: as PointF points and as MPAndroidChart Entry objects. The lists are set
 * independently, so a caller filling one must fill the other to keep them matched.
 */
package com.example.test.ui.main.model;

import android.graphics.PointF;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public class HomeHrModel extends BaseDataModel {
    private int currentHr;

    private String startTime;

    private String endTime;

    private List<PointF> items;

    private List<Entry> dataItems;

    public HomeHrModel() {
        super(1);
    }

    public int getCurrentHr() {
        return currentHr;
    }

    public void setCurrentHr(int currentHr) {
        this.currentHr = currentHr;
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

    public List<PointF> getItems() {
        return items;
    }

    public void setItems(List<PointF> items) {
        this.items = items;
    }

    public List<Entry> getDataItems() {
        return dataItems;
    }

    public void setDataItems(List<Entry> dataItems) {
        this.dataItems = dataItems;
    }
}
