/*
 * Stores a reminder's on/off flag, daily time window and advance index, defaulting to closed with
 * a window from 9:00 to 18:00. The time setters ignore values that are too large, so a bad hour or
 * minute leaves the previous value in place. Subclasses inherit these fields and reach them only
 * through the accessors.
 */
package com.example.blesdk.bean.function;

public class BaseReminderBean {
    private boolean isOpen;
    private int startHour = 9;
    private int startMin = 0;
    private int endHour = 18;
    private int endMin = 0;
    private int advanceIndex;//提前时间，0表示不提前

    public int getAdvanceIndex() {
        return advanceIndex;
    }

    public int getEndHour() {
        return endHour;
    }

    public int getEndMin() {
        return endMin;
    }

    public int getStartHour() {
        return startHour;
    }

    public int getStartMin() {
        return startMin;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setAdvanceIndex(int advanceIndex) {
        this.advanceIndex = advanceIndex;
    }

    public void setEndHour(int endHour) {
        // Only the upper bound is checked: an hour of 24 or more is dropped and the old hour
        // stays, while a negative hour is stored.
        if (endHour < 24)
            this.endHour = endHour;
    }

    public void setEndMin(int endMin) {
        // Minutes follow the same rule, so setEndMin(75) leaves endMin at its default of 0.
        if (endMin < 60)
            this.endMin = endMin;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setStartHour(int startHour) {
        if (startHour < 24)
            this.startHour = startHour;
    }

    public void setStartMin(int startMin) {
        if (startMin < 60)
            this.startMin = startMin;
    }

    @Override
    public String toString() {
        return "BaseReminderBean{" +
                "isOpen=" + isOpen +
                ", startHour=" + startHour +
                ", startMin=" + startMin +
                ", endHour=" + endHour +
                ", endMin=" + endMin +
                '}';
    }
}
