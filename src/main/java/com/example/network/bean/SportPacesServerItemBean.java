/*
 * The item type of both the kmPaces and milePaces lists in SportServerDailyBean, holding an index,
 * a pace and an isWhole value as ints.
 */
package com.example.network.bean;

public class SportPacesServerItemBean {
    private int index;
    private int pace;
    /**
     * Kept as an int rather than a boolean, so any int can be stored. Nothing in this class gives
     * a meaning to particular values.
     */
    private int isWhole;

    public int getIndex() {
        return index;
    }

    public int getIsWhole() {
        return isWhole;
    }

    public int getPace() {
        return pace;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setIsWhole(int isWhole) {
        this.isWhole = isWhole;
    }

    public void setPace(int pace) {
        this.pace = pace;
    }

    @Override
    public String toString() {
        return "SportPacesServerItemBean{" +
                "index=" + index +
                ", pace=" + pace +
                ", isWhole=" + isWhole +
                '}';
    }
}
