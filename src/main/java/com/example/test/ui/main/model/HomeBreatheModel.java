/*
 * Card tagged with code 7 holding one int breatheTime, which is stored and read with no range
 * check.
 */
package com.example.test.ui.main.model;

public class HomeBreatheModel extends BaseDataModel {
    private int breatheTime;

    public HomeBreatheModel() {
        super(7);
    }

    public int getBreatheTime() {
        return breatheTime;
    }

    public void setBreatheTime(int breatheTime) {
        this.breatheTime = breatheTime;
    }
}
