/*
 * Forwards authentication data to a device through the SPP manager on SPP_UUID. The outcome of
 * that send comes back to onConnectionChanged, which only logs it.
 */
package app.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import app.bluetooth3.AuthVerifier;
import app.bluetooth2.BluetoothCallback;
import util.BluetoothUtil;
import logging.Logger2;

import java.util.UUID;

public final class SppAuthDataCallback implements AuthVerifier, BluetoothCallback {

    public final SppConnectionManager manager;
    public SppAuthDataCallback(SppConnectionManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean checkAuthResponse(BluetoothDevice device, byte[] data) {
            // Returns true as soon as the send is queued, whatever its outcome. A fresh instance
            // bound to the same manager receives the connection result.
            manager.sendAuthData(device, SppConnectionManager.SPP_UUID, data, new SppAuthDataCallback(manager));
            return true;

    }

    @Override
    public void onConnectionChanged(BluetoothDevice device, UUID sppUUID, boolean result) {
        Logger2.log(Log.DEBUG, "SppManager", "-sendAuthDataToDevice- device = " + BluetoothUtil.printDeviceInfo(manager.context, device) + ", result = " + result);
    }
}
