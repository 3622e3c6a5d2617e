// Stand-in for the Bluetrum FOTA SDK's OtaError: why an over-the-air update failed, with the
// device's own status code when the device reported the failure.
package com.bluetrum.fota.manager;

public enum OtaError {
    REFUSED_BY_DEVICE,
    TIMEOUT_RECEIVE_RESPONSE,
    DATA_READER_ERROR,
    REPORT_FROM_DEVICE;

    private int deviceErrorCode;

    public int getDeviceErrorCode() {
        return deviceErrorCode;
    }

    public void setDeviceErrorCode(int deviceErrorCode) {
        this.deviceErrorCode = deviceErrorCode;
    }
}
