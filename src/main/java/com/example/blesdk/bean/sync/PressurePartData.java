package com.example.blesdk.bean.sync;

/** A pressure (stress) reading at a time (seconds), as the health sync hands it on. */
public class PressurePartData {
    private long time;
    private int pressure;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getPressure() {
        return pressure;
    }

    public void setPressure(int pressure) {
        this.pressure = pressure;
    }
}
