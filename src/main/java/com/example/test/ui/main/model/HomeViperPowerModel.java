/*
 * Card data tagged with code 11, holding an int current power, an int array powerLevel, an int
 * powerType and a PointF series. The class checks no value against another.
 */
package com.example.test.ui.main.model;

import android.graphics.PointF;

import java.util.List;

public class HomeViperPowerModel extends BaseDataModel {
    private int currentPower;
    /**
     * setPowerLevel stores the array reference and getPowerLevel returns that same array, so
     * writes through either are shared.
     */
    private int[] powerLevel;
    private int powerType;
    private List<PointF> items;

    public HomeViperPowerModel() {
        super(11);
    }

    public int[] getPowerLevel() {
        return powerLevel;
    }

    public void setPowerLevel(int[] powerLevel) {
        this.powerLevel = powerLevel;
    }

    public int getCurrentPower() {
        return currentPower;
    }

    public void setCurrentPower(int currentPower) {
        this.currentPower = currentPower;
    }

    public int getPowerType() {
        return powerType;
    }

    public void setPowerType(int powerType) {
        this.powerType = powerType;
    }

    public List<PointF> getItems() {
        return items;
    }

    public void setItems(List<PointF> items) {
        this.items = items;
    }
}
