/*
 * Adds an LCD brightness level, default 1 and never range-checked, to the shared reminder fields;
 * toString prints only that level.
 */
package com.example.blesdk.bean.function;

public class BrightScreenLedBean extends BaseReminderBean {

    private int lcdLevel = 1;

    public int getLcdLevel() {
        return lcdLevel;
    }

    public void setLcdLevel(int lcdLevel) {
        this.lcdLevel = lcdLevel;
    }

    @Override
    public String toString() {
        return "BrightScreenLedBean{" +
                "lcdLevel=" + lcdLevel +
                '}';
    }
}
