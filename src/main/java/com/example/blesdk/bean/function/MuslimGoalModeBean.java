package com.example.blesdk.bean.function;

/** 念珠目标: the daily count target the ring reports. */
public class MuslimGoalModeBean {
    private int muslimGoal;

    public int getMuslimGoal() {
        return muslimGoal;
    }

    public void setMuslimGoal(int muslimGoal) {
        this.muslimGoal = muslimGoal;
    }

    @Override
    public String toString() {
        return "MuslimGoalModeBean{muslimGoal=" + muslimGoal + '}';
    }
}
