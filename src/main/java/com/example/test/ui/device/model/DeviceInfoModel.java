/*
 * Extends DeviceOptionModel with device fields (connect and bind status, deviceUrl, showUrl, mac,
 * power, deviceName, isPowering, isLowPower, version, isHasNew), all plain mutable fields with no
 * logic. The only constructor forwards id and optionType to the parent's two-argument constructor,
 * so every instance carries those two values; the parent's other fields stay at their defaults
 * until their setters run.
 */
package com.example.test.ui.device.model;

public class DeviceInfoModel extends DeviceOptionModel {
    /**
     * Raw int codes with no range check; a new instance has 0 for both statuses.
     */
    private int connectStatus;
    private int bindStatus;
    private String deviceUrl;
    private String mac;
    /**
     * Stored as given with no bounds check; 0 until setPower is called.
     */
    private int power;
    private String deviceName;
    private boolean isPowering;
    private boolean isLowPower;
    /**
     * Defaults to "--" rather than null, so a reader gets that text until setVersion runs;
     * setVersion can still store null.
     */
    private String version = "--";
    private String showUrl;
    private boolean isHasNew;

    public DeviceInfoModel(int id, int optionType) {
        super(id, optionType);
    }

    public int getBindStatus() {
        return bindStatus;
    }

    public int getConnectStatus() {
        return connectStatus;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceUrl() {
        return deviceUrl;
    }

    public String getMac() {
        return mac;
    }

    public int getPower() {
        return power;
    }

    public String getShowUrl() {
        return showUrl;
    }

    public String getVersion() {
        return version;
    }

    public boolean isHasNew() {
        return isHasNew;
    }

    public boolean isLowPower() {
        return isLowPower;
    }

    public boolean isPowering() {
        return isPowering;
    }

    public void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }

    public void setConnectStatus(int connectStatus) {
        this.connectStatus = connectStatus;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceUrl(String deviceUrl) {
        this.deviceUrl = deviceUrl;
    }

    public void setHasNew(boolean hasNew) {
        isHasNew = hasNew;
    }

    public void setLowPower(boolean lowPower) {
        isLowPower = lowPower;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public void setPowering(boolean powering) {
        isPowering = powering;
    }

    public void setShowUrl(String showUrl) {
        this.showUrl = showUrl;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
