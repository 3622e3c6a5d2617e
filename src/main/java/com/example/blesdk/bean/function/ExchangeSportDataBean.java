package com.example.blesdk.bean.function;

/**
 * The figures of a sport running on the phone that go to the device each second: elapsed time
 * (s), steps, calories (cal, kcal x 1000), pace per km and per mile (s) and distance (m).
 */
public class ExchangeSportDataBean {
    private int timeLen;
    private int step;
    private long cal;
    private long paceKm;
    private long paceImp;
    private int distance;

    public int getTimeLen() {
        return timeLen;
    }

    public void setTimeLen(int timeLen) {
        this.timeLen = timeLen;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public long getCal() {
        return cal;
    }

    public void setCal(long cal) {
        this.cal = cal;
    }

    public long getPaceKm() {
        return paceKm;
    }

    public void setPaceKm(long paceKm) {
        this.paceKm = paceKm;
    }

    public long getPaceImp() {
        return paceImp;
    }

    public void setPaceImp(long paceImp) {
        this.paceImp = paceImp;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }
}
