package com.example.blesdk.bean.function;

/**
 * Holds one reminder mode value. The setter stores any int unchecked.
 */
public class ReminderModeBean {
    private int reminderMode;

    public int getReminderMode() {
        return reminderMode;
    }

    public void setReminderMode(int reminderMode) {
        this.reminderMode = reminderMode;
    }

    @Override
    public String toString() {
        return "ReminderModeBean{" +
                "reminderMode=" + reminderMode +
                '}';
    }
}
