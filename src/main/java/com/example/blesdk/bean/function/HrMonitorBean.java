/*
 * Extends BaseReminderBean with the heart-rate measuring interval. The switch and window live in
 * the parent, and toString reads them through its getters.
 */
package com.example.blesdk.bean.function;

/**
 * 心率监测: the shared start/end window plus the measuring interval in minutes.
 */
public class HrMonitorBean extends BaseReminderBean {
    /**
     * Defaults to 30 minutes until the ring's reply sets it. No range is enforced.
     */
    private int testDuration = 30;

    public int getTestDuration() {
        return testDuration;
    }

    public void setTestDuration(int testDuration) {
        this.testDuration = testDuration;
    }

    @Override
    public String toString() {
        return "HrMonitorBean{" +
                "isOpen=" + isOpen() +
                ", testDuration=" + testDuration +
                ", startHour=" + getStartHour() +
                ", startMin=" + getStartMin() +
                ", endHour=" + getEndHour() +
                ", endMin=" + getEndMin() +
                '}';
    }
}
