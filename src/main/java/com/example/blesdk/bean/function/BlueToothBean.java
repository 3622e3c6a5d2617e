package com.example.blesdk.bean.function;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The ring's classic Bluetooth (audio/HID) side as it reports it: whether the answer came over
 * BLE, the address and name, and whether the phone still has to bond with it. Parcelable, as the
 * settings store keeps it.
 */
public class BlueToothBean implements Parcelable {
    private boolean ble;
    private String mac;
    private String name;
    private boolean needBound;

    public BlueToothBean() {
    }

    /** Read order matches writeToParcel. */
    public BlueToothBean(Parcel in) {
        ble = in.readByte() != 0;
        mac = in.readString();
        name = in.readString();
        needBound = in.readByte() != 0;
    }

    public boolean isBle() {
        return ble;
    }

    public void setBle(boolean ble) {
        this.ble = ble;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isNeedBound() {
        return needBound;
    }

    public void setNeedBound(boolean needBound) {
        this.needBound = needBound;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (ble ? 1 : 0));
        dest.writeString(mac);
        dest.writeString(name);
        dest.writeByte((byte) (needBound ? 1 : 0));
    }

    public static final Creator<BlueToothBean> CREATOR = new Creator<BlueToothBean>() {
        @Override
        public BlueToothBean createFromParcel(Parcel in) {
            return new BlueToothBean(in);
        }

        @Override
        public BlueToothBean[] newArray(int size) {
            return new BlueToothBean[size];
        }
    };
}
