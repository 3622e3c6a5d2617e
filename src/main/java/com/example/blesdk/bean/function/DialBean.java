/*
 * Names a watch face by a type number and an id string. The 0–127 range noted for local faces is
 * not enforced here, since setType stores any int.
 */
package com.example.blesdk.bean.function;

public class DialBean {

    private int type;// 表盘类型，本地表盘是只能小于128，0-127
    private String dialId;//表盘id字符串

    public String getDialId() {
        return dialId;
    }

    public int getType() {
        return type;
    }

    public void setDialId(String dialId) {
        this.dialId = dialId;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "DialBean{" +
                "type=" + type +
                ", dialId='" + dialId + '\'' +
                '}';
    }
}
