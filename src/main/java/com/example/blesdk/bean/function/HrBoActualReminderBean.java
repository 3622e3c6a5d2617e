package com.example.blesdk.bean.function;

/** A heart rate or blood oxygen alert from the ring: its type and the value that set it off. */
public class HrBoActualReminderBean {
    private int type;
    private int remindValue;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRemindValue() {
        return remindValue;
    }

    public void setRemindValue(int remindValue) {
        this.remindValue = remindValue;
    }
}
