/*
 * Mutable record of one sleep segment: an int length, an int sleepType code and an int isTemporary
 * marker. Values are stored as given, without range checks.
 */
package com.example.blesdk.bean.sync;

public class SleepItemBean {
    private int len;
    private int sleepType;
    private int isTemporary;

    public int getIsTemporary() {
        return isTemporary;
    }

    public int getLen() {
        return len;
    }

    public int getSleepType() {
        return sleepType;
    }

    public void setIsTemporary(int isTemporary) {
        this.isTemporary = isTemporary;
    }

    public void setLen(int len) {
        this.len = len;
    }

    public void setSleepType(int sleepType) {
        this.sleepType = sleepType;
    }

    @Override
    public String toString() {
        // The output shows len and sleepType only; isTemporary is left out.
        return "SleepItemBean{" +
                "len=" + len +
                ", sleepType=" + sleepType +
                '}';
    }
}
