/*
 * Extends BaseReminderBean with one int setting, powerOHM, which starts at 1 and is stored by its
 * setter without checks.
 */
package com.example.blesdk.bean.function;

/**
 * 电量档位设置
 */
public class VaperPowerOHMBean extends BaseReminderBean {

    private int powerOHM =1;

    public int getPowerOHM() {
        return powerOHM;
    }

    public void setPowerOHM(int powerOHM) {
        this.powerOHM = powerOHM;
    }


    /**
     * Prints only powerOHM; the inherited reminder fields are left out.
     */
    @Override
    public String toString() {
        return "VaperPowerOHMBean{" +
                "powerOHM=" + powerOHM +
                '}';
    }
}
