/*
 * A single reading: a text timestamp plus an int value.
 */
package com.example.network.bean;

public class BtServerItemBean {
    private String timestamp;
    /**
     * Defaults to 0 when never set; setValue accepts any int without a range check.
     */
    private int value;

    public String getTimestamp() {
        return timestamp;
    }

    public int getValue() {
        return value;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "BtServerItemBean{" +
                "timestamp='" + timestamp + '\'' +
                ", value=" + value +
                '}';
    }
}
