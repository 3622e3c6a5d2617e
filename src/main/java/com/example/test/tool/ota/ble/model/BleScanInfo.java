package com.example.test.tool.ota.ble.model;

import android.os.Parcel;
import android.os.Parcelable;

/** What a BLE scan reported about a found device; handed on unchanged to the scan listeners. */
public class BleScanInfo implements Parcelable {
    public BleScanInfo() {
    }

    public BleScanInfo(Parcel parcel) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
