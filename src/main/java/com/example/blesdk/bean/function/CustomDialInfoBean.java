/*
 * Holds the custom watch-face layout as four plain fields with getters, setters and a toString for
 * logging. Nothing is checked or converted, so callers must supply each value in the form the ring
 * expects.
 */
package com.example.blesdk.bean.function;

/**
 * 自定义表盘信息: where the time sits, what shows above and below it, and the text colour ("#RRGGBB").
 */
public class CustomDialInfoBean {
    private int timePosition;
    private int timeUpType;
    private int timeDownType;
    /**
     * Starts null. The setter does not check the "#RRGGBB" form, so any string is kept and passed
     * on as given.
     */
    private String color;

    public int getTimePosition() {
        return timePosition;
    }

    public void setTimePosition(int timePosition) {
        this.timePosition = timePosition;
    }

    public int getTimeUpType() {
        return timeUpType;
    }

    public void setTimeUpType(int timeUpType) {
        this.timeUpType = timeUpType;
    }

    public int getTimeDownType() {
        return timeDownType;
    }

    public void setTimeDownType(int timeDownType) {
        this.timeDownType = timeDownType;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    @Override
    public String toString() {
        return "CustomDialInfoBean{timePosition=" + timePosition + ", timeUpType=" + timeUpType
                + ", timeDownType=" + timeDownType + ", color='" + color + "'}";
    }
}
