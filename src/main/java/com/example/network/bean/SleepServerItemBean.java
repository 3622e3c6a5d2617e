/*
 * One sleep segment stored as a pair of int codes, period and type. Both are primitives that
 * default to 0 when unset, and the class only stores and prints them.
 */
package com.example.network.bean;

public class SleepServerItemBean {
    private int period;
    private int type;

    public int getPeriod() {
        return period;
    }

    public int getType() {
        return type;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "SleepServerItemBean{" +
                "period=" + period +
                ", type=" + type +
                '}';
    }
}
