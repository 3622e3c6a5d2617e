package com.example.blesdk.bean.sync;

/** A heart rate reading at a time (seconds), as the health sync hands it on. */
public class HrPartData {
    private long time;
    private int hr;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getHr() {
        return hr;
    }

    public void setHr(int hr) {
        this.hr = hr;
    }
}
