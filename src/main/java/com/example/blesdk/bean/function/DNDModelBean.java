/*
 * Adds an all-day flag to the switch and window inherited from BaseReminderBean. toString reads
 * the inherited values through the parent's getters.
 */
package com.example.blesdk.bean.function;

/**
 * 勿扰模式: the shared start/end window plus an all-day flag.
 */
public class DNDModelBean extends BaseReminderBean {
    /**
     * Defaults to false. Setting it leaves the start and end fields untouched.
     */
    private boolean isAllDay;

    public boolean isAllDay() {
        return isAllDay;
    }

    public void setAllDay(boolean allDay) {
        isAllDay = allDay;
    }

    @Override
    public String toString() {
        return "DNDModelBean{" +
                "isOpen=" + isOpen() +
                ", isAllDay=" + isAllDay +
                ", startHour=" + getStartHour() +
                ", startMin=" + getStartMin() +
                ", endHour=" + getEndHour() +
                ", endMin=" + getEndMin() +
                '}';
    }
}
