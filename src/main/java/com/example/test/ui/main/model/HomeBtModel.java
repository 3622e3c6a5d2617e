/*
 * Card data tagged with code 5, with float current, maximum, minimum and average temperature
 * values and a PointF series. Floats keep fractional readings. This class does not check that
 * minimum, average and maximum are ordered, nor does it derive them from the points.
 */
package com.example.test.ui.main.model;

import android.graphics.PointF;

import java.util.List;

public class HomeBtModel extends BaseDataModel {
    private float currentBt;

    private float maxTemp;

    private float minTemp;

    private float avgTemp;

    private List<PointF> items;

    public HomeBtModel() {
        super(5);
    }

    public float getCurrentBt() {
        return currentBt;
    }

    public void setCurrentBt(float currentBt) {
        this.currentBt = currentBt;
    }

    public float getMaxTemp() {
        return maxTemp;
    }

    public void setMaxTemp(float maxTemp) {
        this.maxTemp = maxTemp;
    }

    public float getMinTemp() {
        return minTemp;
    }

    public void setMinTemp(float minTemp) {
        this.minTemp = minTemp;
    }

    public float getAvgTemp() {
        return avgTemp;
    }

    public void setAvgTemp(float avgTemp) {
        this.avgTemp = avgTemp;
    }

    public List<PointF> getItems() {
        return items;
    }

    public void setItems(List<PointF> items) {
        this.items = items;
    }
}
