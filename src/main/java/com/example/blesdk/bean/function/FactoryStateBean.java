/*
 * Holds self-test results reported by the device: wear state, heart-rate sensor, g-sensor and
 * battery voltage, all as raw ints. The is-prefixed getters return those ints rather than
 * booleans, so callers compare against the codes noted on each field, such as 255 for charging in
 * the wear state.
 */
package com.example.blesdk.bean.function;

public class FactoryStateBean {
    private int isWearState;//佩戴是否非异常 1:异常 0:非异常 255:充电中
    private int isHeartState;// 心率gsen  /1:非异常 0:异常
    private int isGsensorState;// ：1:非异常 0:异常
    private int Voltage;// ：电池电压

    public void setGsensorState(int gsensorState) {
        isGsensorState = gsensorState;
    }

    public void setHeartState(int heartState) {
        isHeartState = heartState;
    }

    public void setVoltage(int voltage) {
        Voltage = voltage;
    }

    public void setWearState(int wearState) {
        isWearState = wearState;
    }

    public int getVoltage() {
        return Voltage;
    }

    public int isGsensorState() {
        return isGsensorState;
    }

    public int isHeartState() {
        return isHeartState;
    }

    public int isWearState() {
        return isWearState;
    }
}
