/*
 * Keeps BleManager's A2DP and headset proxy fields in step with the Android profile service.
 * onServiceConnected casts the proxy and stores it in the matching field, and
 * onServiceDisconnected sets that field back to null. Both methods log the profile number under
 * host.tag. Other profiles are logged but never stored, and each field stays null until the system
 * connects its profile.
 */
package app.bluetooth3;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;

import bluetooth.callback.BleManager;

import logging.Logger2;

public final class DeviceProfileListener implements BluetoothProfile.ServiceListener {
    public final BleManager host;

    public DeviceProfileListener(BleManager host) {
        this.host = host;
    }

    @Override
    public void onServiceConnected(int profile, BluetoothProfile proxy) {
        Logger2.logEvent(host.tag, "onServiceConnected", "profile : " + profile);
        if (BluetoothProfile.A2DP == profile) {
            host.a2dpProfile = (BluetoothA2dp) proxy;
        } else if (BluetoothProfile.HEADSET == profile) {
            host.headsetProfile = (BluetoothHeadset) proxy;
        }
    }

    @Override
    public void onServiceDisconnected(int profile) {
        Logger2.logEvent(host.tag, "onServiceDisconnected", "profile : " + profile);
        if (BluetoothProfile.A2DP == profile) {
            host.a2dpProfile = null;
        } else if (BluetoothProfile.HEADSET == profile) {
            host.headsetProfile = null;
        }
    }
}
