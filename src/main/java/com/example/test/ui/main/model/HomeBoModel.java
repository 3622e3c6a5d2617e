/*
 * Card data tagged with code 3, holding a current int reading, start and end time strings, and one
 * series in two forms: Android PointF points and MPAndroidChart Entry objects. The two lists have
 * separate setters, so nothing keeps them matched.
 */
package com.example.test.ui.main.model;

import android.graphics.PointF;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public class HomeBoModel extends BaseDataModel {

    private int currentBo;

    private String startTime;

    private String endTime;

    private List<PointF> items;

    /**
     * Entry objects for the charting library, kept apart from the PointF items; fill both if the
     * card uses both.
     */
    private List<Entry> dataItems;

    public HomeBoModel() {
        super(3);
    }

    public int getCurrentBo() {
        return currentBo;
    }

    public void setCurrentBo(int currentBo) {
        this.currentBo = currentBo;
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
