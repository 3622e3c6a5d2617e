/*
 * Holds firmware and screen details: device class, firmware version string, UI version, and screen
 * type and size. It extends BleSendBean, so each instance also carries that class's send flags,
 * message id and payload fields. deviceClazz starts empty and deviceNo starts at "1.0.0".
 * uiVersion stays null and the screen numbers stay 0 until they are set.
 */
package com.example.blesdk.bean.function;

import com.example.blesdk.bean.BleSendBean;

public class FirmVersionBean extends BleSendBean {
    /**
     * The setters do not check for null, so these defaults hold only until a setter replaces them.
     */
    private String deviceClazz = "";//xxxx设备类别
    private String deviceNo = "1.0.0";//xxxx固件版本
    private String uiVersion;//屏幕版本
    private int screenType;//屏幕类型：
    private int screenWidth;//屏幕宽
    private int screenHeight;//屏幕高

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getScreenType() {
        return screenType;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public String getUiVersion() {
        return uiVersion;
    }

    public String getDeviceClazz() {
        return deviceClazz;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceClazz(String deviceClazz) {
        this.deviceClazz = deviceClazz;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setScreenType(int screenType) {
        this.screenType = screenType;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setUiVersion(String uiVersion) {
        this.uiVersion = uiVersion;
    }

    @Override
    public String toString() {
        return "FirmVersionBean{" +
                "deviceClazz='" + deviceClazz + '\'' +
                ", deviceNo='" + deviceNo + '\'' +

                '}';
    }
}
