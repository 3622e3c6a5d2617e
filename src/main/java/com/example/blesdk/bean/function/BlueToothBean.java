package com.example.blesdk.bean.function;

/**
 * The ring's classic Bluetooth (audio/HID) side as it reports it: whether the answer came over
 * BLE, the address and name, and whether the phone still has to bond with it.
 */
public class BlueToothBean {
    private boolean ble;
    private String mac;
    private String name;
    private boolean needBound;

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
}
