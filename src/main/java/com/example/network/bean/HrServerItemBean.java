package com.example.network.bean;

/**
 * One heart-rate reading of a day: its local timestamp in seconds, as text, and the rate.
 */
public class HrServerItemBean {

    private String timestamp;
    private int value;

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
