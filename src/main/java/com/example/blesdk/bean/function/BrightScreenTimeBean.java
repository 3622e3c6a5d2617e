package com.example.blesdk.bean.function;

/**
 * 亮屏时长: how many seconds the screen stays lit, the durations the ring offers (joined with "_",
 * such as "5_10_15"), and the window in which the setting applies.
 */
public class BrightScreenTimeBean extends BaseReminderBean {
    private int timeSecond;
    private String durationNums = "";

    public int getTimeSecond() {
        return timeSecond;
    }

    public void setTimeSecond(int timeSecond) {
        this.timeSecond = timeSecond;
    }

    public String getDurationNums() {
        return durationNums;
    }

    public void setDurationNums(String durationNums) {
        this.durationNums = durationNums;
    }

    @Override
    public String toString() {
        return "BrightScreenTimeBean{timeSecond=" + timeSecond + ", durationNums='" + durationNums + "'"
                + ", isOpen=" + isOpen() + ", startHour=" + getStartHour() + ", startMin=" + getStartMin()
                + ", endHour=" + getEndHour() + ", endMin=" + getEndMin() + '}';
    }
}
