/*
 * Maps one device address to seven nullable Integer flags, one per data type. The class only
 * stores them; deciding that a flag means "supported" is left to callers.
 */
package com.example.network.bean;

/**
 * Which kinds of health data a member's device records; each flag is 1 when it does.
 */
public class DeviceSupportBean {

    /**
     * The address of the device that the flags describe.
     */
    private String mac;
    /**
     * This flag and the six below are boxed Integers, so a flag that is never set stays null
     * rather than 0. Unboxing a null flag into an int throws NullPointerException, while a check
     * such as Integer.valueOf(1).equals(flag) treats null as not recorded.
     */
    private Integer isDataTypeHeart;
    private Integer isDataTypeSleep;
    private Integer isDataTypeSPO2;
    private Integer isDataTypeBloodPressure;
    private Integer isDataTypeBloodSugar;
    private Integer isDataTypeHRV;
    private Integer isDataTypeStress;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    /**
     * Returns the stored object as it is: a flag set to 1 reads as 1, and an unset one reads as
     * null.
     */
    public Integer getIsDataTypeHeart() {
        return isDataTypeHeart;
    }

    public void setIsDataTypeHeart(Integer isDataTypeHeart) {
        this.isDataTypeHeart = isDataTypeHeart;
    }

    public Integer getIsDataTypeSleep() {
        return isDataTypeSleep;
    }

    public void setIsDataTypeSleep(Integer isDataTypeSleep) {
        this.isDataTypeSleep = isDataTypeSleep;
    }

    public Integer getIsDataTypeSPO2() {
        return isDataTypeSPO2;
    }

    public void setIsDataTypeSPO2(Integer isDataTypeSPO2) {
        this.isDataTypeSPO2 = isDataTypeSPO2;
    }

    public Integer getIsDataTypeBloodPressure() {
        return isDataTypeBloodPressure;
    }

    public void setIsDataTypeBloodPressure(Integer isDataTypeBloodPressure) {
        this.isDataTypeBloodPressure = isDataTypeBloodPressure;
    }

    public Integer getIsDataTypeBloodSugar() {
        return isDataTypeBloodSugar;
    }

    public void setIsDataTypeBloodSugar(Integer isDataTypeBloodSugar) {
        this.isDataTypeBloodSugar = isDataTypeBloodSugar;
    }

    public Integer getIsDataTypeHRV() {
        return isDataTypeHRV;
    }

    public void setIsDataTypeHRV(Integer isDataTypeHRV) {
        this.isDataTypeHRV = isDataTypeHRV;
    }

    public Integer getIsDataTypeStress() {
        return isDataTypeStress;
    }

    public void setIsDataTypeStress(Integer isDataTypeStress) {
        this.isDataTypeStress = isDataTypeStress;
    }
}
