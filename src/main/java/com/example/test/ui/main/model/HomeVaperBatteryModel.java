/*
 * Card data tagged with code 12, holding one int current battery value and a PointF series, each
 * stored as given.
 */
package com.example.test.ui.main.model;

import android.graphics.PointF;

import java.util.List;

public class HomeVaperBatteryModel extends BaseDataModel {
    private int currentBattery;
    private List<PointF> items;

    public HomeVaperBatteryModel() {
        super(12);
    }

    public int getCurrentBattery() {
        return currentBattery;
    }

    public void setCurrentBattery(int currentBattery) {
        this.currentBattery = currentBattery;
    }

    public List<PointF> getItems() {
        return items;
    }

    public void setItems(List<PointF> items) {
        this.items = items;
    }
}
