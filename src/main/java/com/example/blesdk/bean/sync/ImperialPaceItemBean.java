/*
 * Mutable holder for one pace entry: an index, a long pace value and the isMi flag. Each getter
 * returns its field unchanged, and each setter stores its argument without checks or conversion.
 */
package com.example.blesdk.bean.sync;

public class ImperialPaceItemBean {
    private int paceIndex;
    private long pace;
    private boolean isMi;

    public long getPace() {
        return pace;
    }

    public int getPaceIndex() {
        return paceIndex;
    }

    public boolean isMi() {
        return isMi;
    }

    /**
     * The setter is named setMi to pair with isMi(), so bean tools see both as one boolean
     * property named mi.
     */
    public void setMi(boolean mi) {
        isMi = mi;
    }

    public void setPace(long pace) {
        this.pace = pace;
    }

    public void setPaceIndex(int paceIndex) {
        this.paceIndex = paceIndex;
    }

    @Override
    public String toString() {
        return "ImperialPaceItemBean{" +
                "paceIndex=" + paceIndex +
                ", pace=" + pace +
                ", isMi=" + isMi +
                '}';
    }
}
