/*
 * Reports a firmware-update state as a status int plus a completion flag. The two are set
 * separately, so nothing here keeps them consistent and callers must set both.
 */
package com.example.blesdk.bean.function;

public class OTAStatusBean {

    private int otaStatus;
    private boolean isOtaComplete;

    public int getOtaStatus() {
        return otaStatus;
    }

    public boolean isOtaComplete() {
        return isOtaComplete;
    }

    public void setOtaComplete(boolean otaComplete) {
        isOtaComplete = otaComplete;
    }

    public void setOtaStatus(int otaStatus) {
        this.otaStatus = otaStatus;
    }


    @Override
    public String toString() {
        return "OTAStatusBean{" +
                "otaStatus=" + otaStatus +
                ", isOtaComplete=" + isOtaComplete +
                '}';
    }
}
