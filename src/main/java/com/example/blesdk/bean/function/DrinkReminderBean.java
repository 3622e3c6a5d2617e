/*
 * Adds a reminder interval, repeat days and a duration string to the shared reminder time window,
 * making up the settings for drinking reminders.
 */
package com.example.blesdk.bean.function;

import java.util.Arrays;

public class DrinkReminderBean extends BaseReminderBean {//喝水提醒
    private int remindDuration = 30;
    private int[] repeatModel;// 注意 手机array 是F（6） 开始算
    /**
     * Starts empty, and setDurationNums maps null back to an empty string, so getDurationNums
     * never returns null.
     */
    private String durationNums="";

    public String getDurationNums() {
        return durationNums;
    }

    public int getRemindDuration() {
        return remindDuration;
    }

    public int[] getRepeatModel() {
        return repeatModel;
    }

    public void setDurationNums(String durationNums) {
        this.durationNums = durationNums == null ? "" : durationNums;
    }

    public void setRemindDuration(int remindDuration) {
        // Zero or negative intervals are ignored; for example, setRemindDuration(0) keeps the
        // default of 30.
        if (remindDuration > 0)
            this.remindDuration = remindDuration;

    }

    public void setRepeatModel(int[] repeatModel) {
        this.repeatModel = repeatModel;
    }

    @Override
    public String toString() {
        return "DrinkReminderBean{" +
                "isOpen=" + isOpen() +
                "startHour=" + getStartHour() +
                "startMin=" + getStartMin() +
                "endHour=" + getEndHour() +
                "endMin=" + getEndMin() +
                "remindDuration=" + remindDuration +
                ", repeatModel=" + Arrays.toString(repeatModel) +
                '}';
    }
}
