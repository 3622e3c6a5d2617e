/*
 * Mutable holder for one pace entry: an index, a long pace value and the isKm flag. Each accessor
 * only reads or writes its field, with no checks, so it mirrors ImperialPaceItemBean field for
 * field.
 */
package com.example.blesdk.bean.sync;

public class MetricPaceItemBean {
    private int paceIndex;
    private long pace;
    private boolean isKm;

    public long getPace() {
        return pace;
    }

    public int getPaceIndex() {
        return paceIndex;
    }

    public boolean isKm() {
        return isKm;
    }

    /**
     * The setter is named setKm to pair with isKm(), which bean tools read as one boolean property
     * named km.
     */
    public void setKm(boolean km) {
        isKm = km;
    }

    public void setPace(long pace) {
        this.pace = pace;
    }

    public void setPaceIndex(int paceIndex) {
        this.paceIndex = paceIndex;
    }

    @Override
    public String toString() {
        return "MetricPaceItemBean{" +
                "paceIndex=" + paceIndex +
                ", pace=" + pace +
                ", isKm=" + isKm +
                '}';
    }
}
