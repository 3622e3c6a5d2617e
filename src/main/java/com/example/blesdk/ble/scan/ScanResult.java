/*
 * Holds one scan report in final fields set once by the constructor. ScanFilter.matches reads its
 * device and scan record. Only the device, record, RSSI, timestamp, event type and TX power have
 * getters. The PHYs, advertising set id and periodic interval appear only in toString.
 */
package com.example.blesdk.ble.scan;

import android.bluetooth.BluetoothDevice;

import app.ble.ring.ScanRecord;

/**
 * One advertisement seen by the scanner, with its parsed record.
 */
public final class ScanResult {
    private final BluetoothDevice device;
    private final int eventType;
    private final int primaryPhy;
    private final int secondaryPhy;
    private final int advertisingSid;
    private final int txPower;
    private final int rssi;
    private final int periodicAdvertisingInterval;
    /**
     * May be null. ScanFilter then passes the result only if the filter asks nothing of the
     * record.
     */
    private final ScanRecord scanRecord;
    private final long timestampNanos;

    public ScanResult(BluetoothDevice device, int eventType, int primaryPhy, int secondaryPhy,
                      int advertisingSid, int txPower, int rssi, int periodicAdvertisingInterval,
                      ScanRecord scanRecord, long timestampNanos) {
        this.device = device;
        this.eventType = eventType;
        this.primaryPhy = primaryPhy;
        this.secondaryPhy = secondaryPhy;
        this.advertisingSid = advertisingSid;
        this.txPower = txPower;
        this.rssi = rssi;
        this.periodicAdvertisingInterval = periodicAdvertisingInterval;
        this.scanRecord = scanRecord;
        this.timestampNanos = timestampNanos;
    }

    /**
     * May be null. Any filter with an address then rejects this result.
     */
    public BluetoothDevice getDevice() {
        return device;
    }

    public ScanRecord getScanRecord() {
        return scanRecord;
    }

    public int getRssi() {
        return rssi;
    }

    public long getTimestampNanos() {
        return timestampNanos;
    }

    public int getEventType() {
        return eventType;
    }

    public int getTxPower() {
        return txPower;
    }

    @Override
    public String toString() {
        // Prints every field, including those without getters. The device and record are printed
        // through their own toString.
        return "ScanResult{device=" + device + ", rssi=" + rssi + ", type=" + eventType
                + ", phy=" + primaryPhy + "/" + secondaryPhy + ", sid=" + advertisingSid
                + ", interval=" + periodicAdvertisingInterval + ", record=" + scanRecord
                + ", timestampNanos=" + timestampNanos + '}';
    }
}
