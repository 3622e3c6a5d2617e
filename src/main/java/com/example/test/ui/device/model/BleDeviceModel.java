package com.example.test.ui.device.model;

/**
 * One device found by a scan, as the scan lists show it: name, mac, signal and product type.
 */
public class BleDeviceModel {
    private String name;
    private String mac;
    private int rssi;
    private String rawDataFlag;
    private int pidType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public String getRawDataFlag() {
        return rawDataFlag;
    }

    public void setRawDataFlag(String rawDataFlag) {
        this.rawDataFlag = rawDataFlag;
    }

    public int getPidType() {
        return pidType;
    }

    public void setPidType(int pidType) {
        this.pidType = pidType;
    }

    /**
     * Signal bars from 0 to 4: one more bar for each 10 dBm above -100 dBm, all four from -60 dBm.
     */
    public int getLevel() {
        if (rssi >= -60) return 4;
        if (rssi >= -70) return 3;
        if (rssi >= -80) return 2;
        if (rssi >= -90) return 1;
        return 0;
    }
}
