/*
 * Card data tagged with code 13, which HomeEditCardModel returns for its hrv id. It holds a
 * current int reading, start and end time strings, and one series as both PointF points and chart
 * Entry objects. The two lists are set separately and nothing here keeps them in step.
 */
package com.example.test.ui.main.model;

import android.graphics.PointF;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public class HomeHrvModel extends BaseDataModel {
    private int currentHrv;

    private String startTime;

    private String endTime;

    private List<PointF> items;

    private List<Entry> dataItems;

    public HomeHrvModel() {
        super(13);
    }

    public int getCurrentHrv() {
        return currentHrv;
    }

    public void setCurrentHrv(int currentHrv) {
        this.currentHrv = currentHrv;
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
