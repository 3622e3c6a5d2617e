/*
 * Pairs an hourIndex with a count; both are set at construction and can be changed later through
 * the setters.
 */
package com.example.test.ui.model.chart.chart;

public class MuslimItemData {

    /**
     * 当前第几个小时
     */
    private int hourIndex;

    /**
     * 次数
     */
    private int count;

    /**
     * There is no no-argument constructor, so every instance needs both values up front, and
     * neither value is range checked.
     */
    public MuslimItemData(int hourIndex, int count) {
        this.hourIndex = hourIndex;
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public int getHourIndex() {
        return hourIndex;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setHourIndex(int hourIndex) {
        this.hourIndex = hourIndex;
    }
}
