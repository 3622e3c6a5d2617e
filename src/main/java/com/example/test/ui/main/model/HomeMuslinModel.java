/*
 * Card data tagged with code 10, with a total count, a goal count and a float percentage. Both
 * counts start at 0. targetPerCent is stored as given and never computed from the counts, so
 * callers must keep the three consistent.
 */
package com.example.test.ui.main.model;

public class HomeMuslinModel extends BaseDataModel {
    private int totalCount = 0;
    private float targetPerCent;
    private int goalCount = 0;

    public HomeMuslinModel() {
        super(10);
    }

    public float getTargetPerCent() {
        return targetPerCent;
    }

    public void setTargetPerCent(float targetPerCent) {
        this.targetPerCent = targetPerCent;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getGoalCount() {
        return goalCount;
    }

    public void setGoalCount(int goalCount) {
        this.goalCount = goalCount;
    }
}
