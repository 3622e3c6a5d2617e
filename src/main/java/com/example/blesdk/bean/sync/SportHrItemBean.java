/*
 * Mutable pair of a millisecond timestamp and an int heart-rate value, both stored without checks.
 */
package com.example.blesdk.bean.sync;

public class SportHrItemBean {
    private long timeMills;
    private int hr;

    public int getHr() {
        return hr;
    }

    public long getTimeMills() {
        return timeMills;
    }

    public void setHr(int hr) {
        this.hr = hr;
    }

    public void setTimeMills(long timeMills) {
        this.timeMills = timeMills;
    }

    @Override
    public String toString() {
        return "SportHrItemBean{" +
                "timeMills=" + timeMills +
                ", hr=" + hr +
                '}';
    }
}
