/*
 * Carries a QR code for the device: an app type, a name and the encoded text. appType starts at
 * -1, outside the noted 0–2 codes, so an unset bean can be told apart. content starts empty, but
 * setContent stores null if given null.
 */
package com.example.blesdk.bean.function;

public class QrCodeBean {
    private int appType = -1;//类型(0：微信、 1：支付宝、 2：自定义)
    private String name;//名称
    private String content = "";//数据

    public int getAppType() {
        return appType;
    }

    public String getContent() {
        return content;
    }
    public String getName() {
        return name;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "QrCodeBean{" +
                "appType=" + appType +
                ", name='" + name + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
