package com.example.test.utils;

import app.device.link.DeviceResultListener;

/**
 * Hears the device's answer to the location sent to it; either answer ends the reporter's
 * location sync.
 */
public final class LocationSettingCallback implements DeviceResultListener {
    public final LocationInfoReporter reporter;

    public LocationSettingCallback(LocationInfoReporter reporter) {
        this.reporter = reporter;
    }

    @Override
    public void onResult(Object result) {
        reporter.stopLocating();
    }

    @Override
    public void onCode(int code) {
        reporter.stopLocating();
    }

    @Override
    public void onDone() {
    }
}
