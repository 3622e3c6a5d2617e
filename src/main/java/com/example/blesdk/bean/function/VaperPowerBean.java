/*
 * Holds the device's power settings as plain fields for transfer and logging. toString prints the
 * offered level list through Arrays.toString.
 */
package com.example.blesdk.bean.function;

import java.util.Arrays;

/**
 * 功率设置: the power type, the current level and the level list the device offers.
 */
public class VaperPowerBean {
    private int vaperPowerType;
    private int powerLevel;
    /**
     * Count of offered levels, kept apart from the array. Nothing ties it to
     * vaperPowerLevel.length, so a reply listing 3 levels must set both.
     */
    private int vaperPowerLevelNum;
    /**
     * Starts as an empty array, so toString and loops see no levels instead of null. The setter
     * still accepts null, which Arrays.toString prints as "null".
     */
    private int[] vaperPowerLevel = new int[0];

    public int getVaperPowerType() {
        return vaperPowerType;
    }

    public void setVaperPowerType(int vaperPowerType) {
        this.vaperPowerType = vaperPowerType;
    }

    public int getPowerLevel() {
        return powerLevel;
    }

    public void setPowerLevel(int powerLevel) {
        this.powerLevel = powerLevel;
    }

    public int getVaperPowerLevelNum() {
        return vaperPowerLevelNum;
    }

    public void setVaperPowerLevelNum(int vaperPowerLevelNum) {
        this.vaperPowerLevelNum = vaperPowerLevelNum;
    }

    public int[] getVaperPowerLevel() {
        return vaperPowerLevel;
    }

    public void setVaperPowerLevel(int[] vaperPowerLevel) {
        this.vaperPowerLevel = vaperPowerLevel;
    }

    @Override
    public String toString() {
        return "VaperPowerBean{vaperPowerType=" + vaperPowerType + ", powerLevel=" + powerLevel
                + ", vaperPowerLevelNum=" + vaperPowerLevelNum
                + ", vaperPowerLevel=" + Arrays.toString(vaperPowerLevel) + '}';
    }
}
