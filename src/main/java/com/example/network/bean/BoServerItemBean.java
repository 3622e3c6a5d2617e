/*
 * One reading made of a text timestamp, kept unparsed, and an int value.
 */
package com.example.network.bean;

public class BoServerItemBean {
    private String timestamp;
    /**
     * Primitive int, so a value that was never set reads as 0 and cannot be told apart from a real
     * zero.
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
        return "BoServerItemBean{" +
                "timestamp='" + timestamp + '\'' +
                ", value=" + value +
                '}';
    }
}
