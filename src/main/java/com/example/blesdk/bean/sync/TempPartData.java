/*
 * Mutable pair of a long time and a float temperature; with no toString override it prints as the
 * default Object form.
 */
package com.example.blesdk.bean.sync;

public class TempPartData {
    private long time;
    private float temp;

    public float getTemp() {
        return temp;
    }

    public long getTime() {
        return time;
    }

    public void setTemp(float temp) {
        this.temp = temp;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
