/*
 * Stress card data tagged with code 6 through BaseDataModel. It holds current, average, maximum
 * and minimum stress values plus a PointF series. Every field is set on its own, and this class
 * never derives the summary values from the points.
 */
package com.example.test.ui.main.model;

import android.graphics.PointF;

import java.util.List;

public class HomeBSModel extends BaseDataModel {

    private int currentStress;
    private int avgStress;
    private int maxStress;
    private int minStress;

    /**
     * setItems stores the caller's list reference rather than a copy, so later changes to that
     * list show here.
     */
    private List<PointF> items;

    public HomeBSModel() {
        super(6);
    }

    public int getCurrentStress() {
        return currentStress;
    }

    public void setCurrentStress(int currentStress) {
        this.currentStress = currentStress;
    }

    public int getAvgStress() {
        return avgStress;
    }

    public void setAvgStress(int avgStress) {
        this.avgStress = avgStress;
    }

    public int getMaxStress() {
        return maxStress;
    }

    public void setMaxStress(int maxStress) {
        this.maxStress = maxStress;
    }

    public int getMinStress() {
        return minStress;
    }

    public void setMinStress(int minStress) {
        this.minStress = minStress;
    }

    public List<PointF> getItems() {
        return items;
    }

    public void setItems(List<PointF> items) {
        this.items = items;
    }
}
