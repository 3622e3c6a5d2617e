package com.example.blesdk.bean.function;

/**
 * A touch event the ring pushes (HID command): the two data bytes of the push, each 0 to 255.
 */
public class TouchEventBean {
    private final int type;
    private final int value;

    public TouchEventBean(int type, int value) {
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public int getValue() {
        return value;
    }
}
