package com.example.blesdk.bean.function;

/**
 * The ring's Bluetooth name, as read from and written to the ring: the name and its length in
 * bytes as the ring reports it.
 */
public class BtNameBean {
    private int nameLen;
    private String btName;

    public int getNameLen() {
        return nameLen;
    }

    public void setNameLen(int nameLen) {
        this.nameLen = nameLen;
    }

    public String getBtName() {
        return btName;
    }

    public void setBtName(String btName) {
        this.btName = btName;
    }

    @Override
    public String toString() {
        return "BtNameBean{" +
                "nameLen=" + nameLen +
                ", btName='" + btName + '\'' +
                '}';
    }
}
