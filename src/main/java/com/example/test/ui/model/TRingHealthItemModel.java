/*
 * Holds one health reading as an int value, an int type code and a long time. All three are set at
 * construction and can be changed later through setters without checks.
 */
package com.example.test.ui.model;

public class TRingHealthItemModel {

    private int healthValue;
    private int healthType;
    /**
     * Stored as given. Nothing here fixes its unit or scale, so creators and readers must agree on
     * it.
     */
    private long healthTime;

    public TRingHealthItemModel(int healthValue, int healthType, long healthTime) {
        this.healthValue = healthValue;
        this.healthType = healthType;
        this.healthTime = healthTime;
    }

    public long getHealthTime() {
        return healthTime;
    }

    public int getHealthType() {
        return healthType;
    }

    public int getHealthValue() {
        return healthValue;
    }

    public void setHealthTime(long healthTime) {
        this.healthTime = healthTime;
    }

    public void setHealthType(int healthType) {
        this.healthType = healthType;
    }

    public void setHealthValue(int healthValue) {
        this.healthValue = healthValue;
    }
}
