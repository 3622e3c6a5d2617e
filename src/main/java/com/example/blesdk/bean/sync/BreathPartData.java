package com.example.blesdk.bean.sync;

/** A breathing session at a time (seconds) and its length. */
public class BreathPartData {
    private long time;
    private int breathTime;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getBreathTime() {
        return breathTime;
    }

    public void setBreathTime(int breathTime) {
        this.breathTime = breathTime;
    }
}
