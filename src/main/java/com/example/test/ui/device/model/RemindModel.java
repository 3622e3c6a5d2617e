/*
 * Holds one reminder choice: an index, the string to show and a time in minutes. The single
 * constructor requires all three, and each has a setter, so values can change later; nothing ties
 * the index to the minutes value.
 */
package com.example.test.ui.device.model;

public class RemindModel {
    private int index;
    private String showStr;
    /**
     * Stored as given, with no sign or range check.
     */
    private int timeInMinutes;

    public RemindModel(int index, String showStr, int timeInMinutes) {
        this.index = index;
        this.showStr = showStr;
        this.timeInMinutes = timeInMinutes;
    }

    public int getIndex() {
        return index;
    }

    public String getShowStr() {
        return showStr;
    }

    public int getTimeInMinutes() {
        return timeInMinutes;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setShowStr(String showStr) {
        this.showStr = showStr;
    }

    public void setTimeInMinutes(int timeInMinutes) {
        this.timeInMinutes = timeInMinutes;
    }
}
