/*
 * Holds step totals (calorie, distance, totalSteps and avgSteps) together with a list of
 * StepItemData details.
 */
package com.example.test.ui.model.chart.chart;

import java.util.List;

public class StepData {

    /**
     * 步数明细
     */
    private List<StepItemData> steps;

    /**
     * 消耗卡路里
     */
    private float calorie;

    /**
     * 总步数
     */
    private int totalSteps;

    /**
     * 里程
     */
    private float distance;

    /**
     * 平均步数
     */
    private int avgSteps;


    public int getAvgSteps() {
        return avgSteps;
    }

    public float getCalorie() {
        return calorie;
    }

    public float getDistance() {
        return distance;
    }

    /**
     * Returns the StepItemData list reference set by setSteps; totalSteps is kept separately and
     * not summed from the list, so the two can differ.
     */
    public List<StepItemData> getSteps() {
        return steps;
    }

    public int getTotalSteps() {
        return totalSteps;
    }

    public void setAvgSteps(int avgSteps) {
        this.avgSteps = avgSteps;
    }

    public void setCalorie(float calorie) {
        this.calorie = calorie;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setSteps(List<StepItemData> steps) {
        this.steps = steps;
    }

    public void setTotalSteps(int totalSteps) {
        this.totalSteps = totalSteps;
    }
}
