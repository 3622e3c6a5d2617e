/*
 * One step-frequency sample for a sport record, pairing an int index with an int frequency. Both
 * default to 0 when unset, and the class only stores and prints them.
 */
package com.example.network.bean;

public class SportStepFreServerItemBean {

    private int index;
    private int frequency;

    public int getFrequency() {
        return frequency;
    }

    public int getIndex() {
        return index;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public String toString() {
        return "SportStepFreServerItemBean{" +
                "index=" + index +
                ", frequency=" + frequency +
                '}';
    }
}
