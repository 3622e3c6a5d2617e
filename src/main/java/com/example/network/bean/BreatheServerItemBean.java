package com.example.network.bean;

/**
 * One breathing session of a day: its local timestamp in seconds and its length.
 */
public class BreatheServerItemBean {

    private long timestamp;
    private int value;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
