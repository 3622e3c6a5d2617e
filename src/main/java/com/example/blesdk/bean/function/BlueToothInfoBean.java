/*
 * Carries two device names, the advertised BLE name and the phone-side Bluetooth name, as plain
 * strings that may be null, with a toString that quotes both.
 */
package com.example.blesdk.bean.function;

public class BlueToothInfoBean {
    private String bleName;// 广播名称
    private String btName;// 手机蓝牙名称

    public String getBleName() {
        return bleName;
    }

    public String getBtName() {
        return btName;
    }

    public void setBleName(String bleName) {
        this.bleName = bleName;
    }

    public void setBtName(String btName) {
        this.btName = btName;
    }

    @Override
    public String toString() {
        return "BlueToothInfoBean{" +
                "bleName='" + bleName + '\'' +
                ", btName='" + btName + '\'' +
                '}';
    }
}
