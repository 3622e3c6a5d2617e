/*
 * Wraps one reminder mode number, set by the constructor or the setter and read back unchanged.
 * The constants give three values, but the setter accepts any int. The no-argument constructor
 * leaves the mode at 0, which equals MODE_NONE.
 */
package com.example.blesdk.bean.function;

public class ReminderModeBean {
    /** The modes, each equal to its row in the reminder mode list. */
    public static final int MODE_NONE = 0;
    public static final int MODE_ONCE = 1;
    public static final int MODE_SLEDENTARY = 2;

    private int reminderMode;

    public ReminderModeBean() {
    }

    public ReminderModeBean(int reminderMode) {
        this.reminderMode = reminderMode;
    }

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
