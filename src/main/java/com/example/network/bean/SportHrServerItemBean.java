package com.example.network.bean;

/**
 * One heart-rate reading of a workout: its position in the workout and the rate.
 */
public class SportHrServerItemBean {

    private int index;
    private int value;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
