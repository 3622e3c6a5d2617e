/*
 * Maps an int appId to an open flag; the no-argument constructor leaves appId at 0 and the flag
 * false, while the two-argument one sets both at once.
 */
package com.example.test.ui.device.model;

public class MsgDataModel {
    private int appId;
    private boolean isOpen;

    public MsgDataModel() {
    }

    public MsgDataModel(int appId, boolean isOpen) {
        this.appId = appId;
        this.isOpen = isOpen;
    }

    public int getAppId() {
        return appId;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }
}
