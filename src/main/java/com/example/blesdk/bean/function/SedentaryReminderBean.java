/*
 * Holds sedentary reminder settings: the open flag and start and end times read through
 * BaseReminderBean's getters, plus a reminder duration and a repeat pattern array, all of which
 * toString prints.
 */
package com.example.blesdk.bean.function;

import java.util.Arrays;

/**
 * 久坐提醒
 */
public class SedentaryReminderBean extends BaseReminderBean{

    /**
     * 久坐提醒时长
     */
    private int remindDuration = 30;

    /**
     * 重复模式
     */
    private int[] repeatModel;

    public int getRemindDuration() {
        return remindDuration;
    }

    /**
     * Ignores zero and negative values and keeps the previous duration. On a new bean,
     * setRemindDuration(0) leaves 30, while setRemindDuration(45) stores 45.
     */
    public void setRemindDuration(int remindDuration) {
        if(remindDuration > 0) {
            this.remindDuration = remindDuration;
        }
    }

    public int[] getRepeatModel() {
        return repeatModel;
    }

    /**
     * Keeps the caller's array reference, so later edits to that array show here. Null is
     * accepted, and toString prints it as null.
     */
    public void setRepeatModel(int[] repeatModel) {
        this.repeatModel = repeatModel;
    }

    @Override
    public String toString() {
        return "SedentaryReminderBean{" +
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
