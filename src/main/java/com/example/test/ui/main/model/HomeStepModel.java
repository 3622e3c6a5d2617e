/*
 * Step card data tagged with code 0. The step count and target are Strings, and a float
 * percentage, distance and calorie value sit alongside them. HomeEditCardModel returns this model
 * for its step id, which is 1 there.
 */
package com.example.test.ui.main.model;

public class HomeStepModel extends BaseDataModel {
    /**
     * currentSteps starts null while target starts as "0", so readers of the step count must
     * handle null until it is set.
     */
    private String currentSteps;

    private String target = "0";

    /**
     * Stored as given and never computed from currentSteps and target.
     */
    private float targetPerCent;

    private float distance;

    private float calorie;

    public HomeStepModel() {
        super(0);
    }

    public String getCurrentSteps() {
        return currentSteps;
    }

    public void setCurrentSteps(String currentSteps) {
        this.currentSteps = currentSteps;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public float getTargetPerCent() {
        return targetPerCent;
    }

    public void setTargetPerCent(float targetPerCent) {
        this.targetPerCent = targetPerCent;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public float getCalorie() {
        return calorie;
    }

    public void setCalorie(float calorie) {
        this.calorie = calorie;
    }

}
