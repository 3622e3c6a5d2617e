package com.example.blesdk.bean.sync;

/** A blood oxygen reading at a time (seconds), as the health sync hands it on. */
public class BoPartData {
    private long time;
    private int bo;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getBo() {
        return bo;
    }

    public void setBo(int bo) {
        this.bo = bo;
    }
}
