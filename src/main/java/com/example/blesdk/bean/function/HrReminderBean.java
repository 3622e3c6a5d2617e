/*
 * Heart-rate alarm settings: an on/off flag, an upper threshold defaulting to 70 and a lower one
 * defaulting to 0xff (255). Both setters store any int without checks.
 */
package com.example.blesdk.bean.function;

public class HrReminderBean {//心率预警
    private boolean isOpen;
    private int remindValue = 70;//预警心率
    private int underValue = 0xff;//bodyTem 心率不足预警


    public int getRemindValue() {
        return remindValue;
    }

    public int getUnderValue() {
        return underValue;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }


    public void setRemindValue(int remindValue) {
        this.remindValue = remindValue;
    }

    public void setUnderValue(int underValue) {
        this.underValue = underValue;
    }

}
