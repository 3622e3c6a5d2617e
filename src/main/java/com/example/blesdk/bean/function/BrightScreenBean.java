package com.example.blesdk.bean.function;

/**
 * 亮屏设置: the shared start/end window; hasData tells whether the ring's reply carried the window.
 */
public class BrightScreenBean extends BaseReminderBean {
    private boolean hasData;

    public boolean isHasData() {
        return hasData;
    }

    public void setHasData(boolean hasData) {
        this.hasData = hasData;
    }

    @Override
    public String toString() {
        return "BrightScreenBean{" +
                "isOpen=" + isOpen() +
                ", startHour=" + getStartHour() +
                ", startMin=" + getStartMin() +
                ", endHour=" + getEndHour() +
                ", endMin=" + getEndMin() +
                ", hasData=" + hasData +
                '}';
    }
}
