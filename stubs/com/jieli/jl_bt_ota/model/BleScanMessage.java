// Stand-in for the JieLi OTA SDK's BleScanMessage: what a BLE scan saw of a device (its
// advertising bytes and signal strength).
package com.jieli.jl_bt_ota.model;

public class BleScanMessage {
    private byte[] rawData;
    private int rssi;

    public BleScanMessage(byte[] rawData, int rssi) {
        this.rawData = rawData;
        this.rssi = rssi;
    }

    public byte[] getRawData() {
        return rawData;
    }

    public int getRssi() {
        return rssi;
    }
}
