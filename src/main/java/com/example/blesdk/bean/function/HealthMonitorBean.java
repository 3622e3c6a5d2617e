package com.example.blesdk.bean.function;

import java.util.Arrays;

/**
 * A health monitor (heart rate, blood oxygen, stress, temperature...) as the ring takes it: on/off,
 * the measuring interval in minutes, the intervals offered ("_"-joined), the repeat days and the
 * window (the app sends the whole day, 00:00 to 23:59).
 */
public class HealthMonitorBean extends BaseReminderBean {
    private int remindDuration = 30;
    private String durationNums = "";
    private int[] repeatModel;

    public int getRemindDuration() {
        return remindDuration;
    }

    public void setRemindDuration(int remindDuration) {
        this.remindDuration = remindDuration;
    }

    public String getDurationNums() {
        return durationNums;
    }

    public void setDurationNums(String durationNums) {
        this.durationNums = durationNums == null ? "" : durationNums;
    }

    public int[] getRepeatModel() {
        return repeatModel;
    }

    public void setRepeatModel(int[] repeatModel) {
        this.repeatModel = repeatModel;
    }

    @Override
    public String toString() {
        return "HealthMonitorBean{isOpen=" + isOpen() + ", remindDuration=" + remindDuration
                + ", durationNums='" + durationNums + "', repeatModel=" + Arrays.toString(repeatModel)
                + ", startHour=" + getStartHour() + ", startMin=" + getStartMin()
                + ", endHour=" + getEndHour() + ", endMin=" + getEndMin() + '}';
    }
}
