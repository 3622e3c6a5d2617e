/*
 * Adds an sp and dp pair to the base health item. The constructor used decides whether healthValue
 * or the pair holds the reading.
 */
package com.example.test.ui.model;

public class TRingBpModel extends TRingHealthItemModel {

    private int sp;
    private int dp;

    public TRingBpModel(int healthValue, int healthType, long healthTime) {
        super(healthValue, healthType, healthTime);
    }

    public TRingBpModel(int sp, int dp, int healthType, long healthTime) {
        // Passes 0 as healthValue. For example, new TRingBpModel(120, 80, type, t) returns 0 from
        // getHealthValue and 120 and 80 from getSp and getDp.
        super(0, healthType, healthTime);
        this.sp = sp;
        this.dp = dp;
    }

    public int getDp() {
        return dp;
    }

    public int getSp() {
        return sp;
    }

    public void setDp(int dp) {
        this.dp = dp;
    }

    public void setSp(int sp) {
        this.sp = sp;
    }
}
