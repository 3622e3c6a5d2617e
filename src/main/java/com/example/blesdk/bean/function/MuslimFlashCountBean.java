/*
 * Holds two counts with plain getters and setters. Both default to 0 and no range is checked.
 * There is no toString, so logging shows only Object's default form.
 */
package com.example.blesdk.bean.function;

/** The prayer counter's goal and alarm flash counts. */
public class MuslimFlashCountBean {
    private int goalFlashCount;
    private int alarmFlashCount;

    public int getGoalFlashCount() {
        return goalFlashCount;
    }

    public void setGoalFlashCount(int goalFlashCount) {
        this.goalFlashCount = goalFlashCount;
    }

    public int getAlarmFlashCount() {
        return alarmFlashCount;
    }

    public void setAlarmFlashCount(int alarmFlashCount) {
        this.alarmFlashCount = alarmFlashCount;
    }
}
