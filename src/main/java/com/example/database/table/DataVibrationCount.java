/*
 * Holds one row of screen-on counts as three int fields and a key; it only stores and returns
 * values.
 */
package com.example.database.table;

/**
 * 亮屏次数: the device's screen-on counts (bright, dimming, thr) as synced from the device.
 */
public class DataVibrationCount {

    /**
     * Boxed Long, so it may stay null until the row gets a key.
     */
    private Long id;

    /**
     * The counts are primitive ints, so an unset count reads as 0, never null.
     */
    private int screenOnBright;

    private int screenOnDimming;

    private int screenOnThr;

    /**
     * The counts are taken in field order: bright, dimming, then thr. All three are ints, so
     * swapping two still compiles.
     */
    public DataVibrationCount(Long id, int screenOnBright, int screenOnDimming, int screenOnThr) {
        this.id = id;
        this.screenOnBright = screenOnBright;
        this.screenOnDimming = screenOnDimming;
        this.screenOnThr = screenOnThr;
    }

    /**
     * Leaves id null and every count 0.
     */
    public DataVibrationCount() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getScreenOnBright() {
        return this.screenOnBright;
    }

    public void setScreenOnBright(int screenOnBright) {
        this.screenOnBright = screenOnBright;
    }

    public int getScreenOnDimming() {
        return this.screenOnDimming;
    }

    public void setScreenOnDimming(int screenOnDimming) {
        this.screenOnDimming = screenOnDimming;
    }

    public int getScreenOnThr() {
        return this.screenOnThr;
    }

    public void setScreenOnThr(int screenOnThr) {
        this.screenOnThr = screenOnThr;
    }
}
