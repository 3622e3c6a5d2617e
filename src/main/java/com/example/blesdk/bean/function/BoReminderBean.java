package com.example.blesdk.bean.function;

/**
 * 血氧预警: on/off and the blood-oxygen percentage below which the ring warns (90..99 in the app).
 */
public class BoReminderBean {
    private boolean isOpen;
    private int remindValue = 90;

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public int getRemindValue() {
        return remindValue;
    }

    public void setRemindValue(int remindValue) {
        this.remindValue = remindValue;
    }

    @Override
    public String toString() {
        return "BoReminderBean{isOpen=" + isOpen + ", remindValue=" + remindValue + '}';
    }
}
