/*
 * A plain holder that gathers the bind reply and the device-info reply into one object. Two ints
 * and three strings describe the binding and the device; the rest are single-byte flags, one per
 * feature, each 0 until it is set. All accessors store and return values as they are, with no
 * checks, and toString shows only the first five fields.
 */
package com.example.blesdk.bean.function;

/**
 * The ring's bind reply: the bind status and type with the user id it is bound to, and from the
 * device-info reply its model, classic Bluetooth address and feature flags (1 = supported).
 */
public class BindInfoBean {
    /**
     * Status and type are kept as ints, wider than the byte flags below.
     */
    private int bindStatus;
    private int bindType;
    /**
     * The three strings stay null until their setters run.
     */
    private String userId;
    private String deviceClazz;
    private String btAddress;
    /**
     * Java bytes are signed, from -128 to 127, so a flag value other than 0 or 1 is stored
     * unchanged.
     */
    private byte batteryNumDisable;
    private byte antiLostEnable;
    /**
     * batteryNumDisable is the only flag named for disabling rather than enabling, and its value
     * is kept as given.
     */
    private byte newSleepAlgoEnable;
    private byte dateFormatEnable;
    private byte temperatureUnitEnable;
    private byte drinkWaterEnable;
    private byte spo2DetectSetEnable;
    private byte washHandsEnable;
    private byte weather2Enable;
    /**
     * From here on the flags take an is prefix, and their accessors keep it, as in
     * getIsMenstrualCycle.
     */
    private byte isMenstrualCycle;
    private byte isActivityDataStaticTran2;
    private byte isBLESupport_Function_V2;
    private byte isStep;
    private byte isHeartRate;
    private byte isBo;
    private byte isBp;
    private byte isBloodSugar;
    private byte isPressure;
    private byte isMuslimRing;
    private byte isVaperPowerData;
    private byte isVaperBatteryData;
    private byte isHrv;
    private byte isSleep;
    private byte isHealthRing;

    /**
     * These are one-line accessors: each getter returns its field and each setter overwrites it.
     */
    public int getBindStatus() { return bindStatus; }
    public void setBindStatus(int bindStatus) { this.bindStatus = bindStatus; }
    public int getBindType() { return bindType; }
    public void setBindType(int bindType) { this.bindType = bindType; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getDeviceClazz() { return deviceClazz; }
    public void setDeviceClazz(String deviceClazz) { this.deviceClazz = deviceClazz; }
    public String getBtAddress() { return btAddress; }
    public void setBtAddress(String btAddress) { this.btAddress = btAddress; }
    public byte getBatteryNumDisable() { return batteryNumDisable; }
    public void setBatteryNumDisable(byte batteryNumDisable) { this.batteryNumDisable = batteryNumDisable; }
    public byte getAntiLostEnable() { return antiLostEnable; }
    public void setAntiLostEnable(byte antiLostEnable) { this.antiLostEnable = antiLostEnable; }
    public byte getNewSleepAlgoEnable() { return newSleepAlgoEnable; }
    public void setNewSleepAlgoEnable(byte newSleepAlgoEnable) { this.newSleepAlgoEnable = newSleepAlgoEnable; }
    public byte getDateFormatEnable() { return dateFormatEnable; }
    public void setDateFormatEnable(byte dateFormatEnable) { this.dateFormatEnable = dateFormatEnable; }
    public byte getTemperatureUnitEnable() { return temperatureUnitEnable; }
    public void setTemperatureUnitEnable(byte temperatureUnitEnable) { this.temperatureUnitEnable = temperatureUnitEnable; }
    public byte getDrinkWaterEnable() { return drinkWaterEnable; }
    public void setDrinkWaterEnable(byte drinkWaterEnable) { this.drinkWaterEnable = drinkWaterEnable; }
    public byte getSpo2DetectSetEnable() { return spo2DetectSetEnable; }
    public void setSpo2DetectSetEnable(byte spo2DetectSetEnable) { this.spo2DetectSetEnable = spo2DetectSetEnable; }
    public byte getWashHandsEnable() { return washHandsEnable; }
    public void setWashHandsEnable(byte washHandsEnable) { this.washHandsEnable = washHandsEnable; }
    public byte getWeather2Enable() { return weather2Enable; }
    public void setWeather2Enable(byte weather2Enable) { this.weather2Enable = weather2Enable; }
    public byte getIsMenstrualCycle() { return isMenstrualCycle; }
    public void setIsMenstrualCycle(byte isMenstrualCycle) { this.isMenstrualCycle = isMenstrualCycle; }
    public byte getIsActivityDataStaticTran2() { return isActivityDataStaticTran2; }
    public void setIsActivityDataStaticTran2(byte isActivityDataStaticTran2) { this.isActivityDataStaticTran2 = isActivityDataStaticTran2; }
    public byte getIsBLESupport_Function_V2() { return isBLESupport_Function_V2; }
    public void setIsBLESupport_Function_V2(byte isBLESupport_Function_V2) { this.isBLESupport_Function_V2 = isBLESupport_Function_V2; }
    public byte getIsStep() { return isStep; }
    public void setIsStep(byte isStep) { this.isStep = isStep; }
    public byte getIsHeartRate() { return isHeartRate; }
    public void setIsHeartRate(byte isHeartRate) { this.isHeartRate = isHeartRate; }
    public byte getIsBo() { return isBo; }
    public void setIsBo(byte isBo) { this.isBo = isBo; }
    public byte getIsBp() { return isBp; }
    public void setIsBp(byte isBp) { this.isBp = isBp; }
    public byte getIsBloodSugar() { return isBloodSugar; }
    public void setIsBloodSugar(byte isBloodSugar) { this.isBloodSugar = isBloodSugar; }
    public byte getIsPressure() { return isPressure; }
    public void setIsPressure(byte isPressure) { this.isPressure = isPressure; }
    public byte getIsMuslimRing() { return isMuslimRing; }
    public void setIsMuslimRing(byte isMuslimRing) { this.isMuslimRing = isMuslimRing; }
    public byte getIsVaperPowerData() { return isVaperPowerData; }
    public void setIsVaperPowerData(byte isVaperPowerData) { this.isVaperPowerData = isVaperPowerData; }
    public byte getIsVaperBatteryData() { return isVaperBatteryData; }
    public void setIsVaperBatteryData(byte isVaperBatteryData) { this.isVaperBatteryData = isVaperBatteryData; }
    public byte getIsHrv() { return isHrv; }
    public void setIsHrv(byte isHrv) { this.isHrv = isHrv; }
    public byte getIsSleep() { return isSleep; }
    public void setIsSleep(byte isSleep) { this.isSleep = isSleep; }
    public byte getIsHealthRing() { return isHealthRing; }
    public void setIsHealthRing(byte isHealthRing) { this.isHealthRing = isHealthRing; }

    @Override
    public String toString() {
        // The flag fields are left out, so a logged bean does not show which features the device
        // offers; unset strings print as null.
        return "BindInfoBean{bindStatus=" + bindStatus + ", bindType=" + bindType + ", userId=" + userId
                + ", deviceClazz=" + deviceClazz + ", btAddress=" + btAddress + "}";
    }
}
