/*
 * Routes init and authentication outcomes to one of two managers, chosen by the type given at
 * construction: type 0 casts the target to SppConnectionManager, and any other value casts it to
 * BleManager. On success, the SPP link moves to state 2; for BLE, the auth result is recorded and
 * then either the BLE connection starts or state 1 is set. On failure, the SPP link is
 * disconnected; for BLE, a failed auth is recorded and then either an error is reported or state 2
 * is set, depending on secure mode.
 */
package app.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.util.Log;

import app.bluetooth3.UpgradeListener;
import bluetooth.callback.BleManager;

import com.google.android.gms.internal.mlkit_vision_barcode.db_2;

import util.BluetoothUtil;
import logging.Logger2;

import java.util.Locale;

public final class SppAuthListener implements UpgradeListener {

    /**
     * Picks the branch in every callback, so it must match the target's runtime class or the casts
     * throw ClassCastException.
     */
    public final int type;
    public final Object target;

    public SppAuthListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onUpgradeResult(boolean result) {
        switch (type) {
            case 0:
                Logger2.log(Log.WARN, "SppManager", "-onInitResult- " + result);
                break;
            default:
                Logger2.debug(((BleManager) target).tag, "onInitResult", "result : " + result);
        }
    }

    @Override
    public void onDeviceReady(BluetoothDevice device) {
        switch (type) {

            case 0:
                Logger2.log(Log.INFO, "SppManager", "-onAuthSuccess- >>> auth ok, handleSppConnection : " + BluetoothUtil.printDeviceInfo(((SppConnectionManager) target).context, device));
                ((SppConnectionManager) target).setConnectionState(device, ((SppConnectionManager) target).uuid, 2);
                break;
            default:
                BleManager manager = (BleManager) target;
                // The result is recorded as true before the link check, so both branches below see
                // it stored.
                manager.authHelper.setAuthResult(device, true);
                boolean isBleConnected = manager.isBleConnected(device);
                Logger2.warn(manager.tag, "onAuthSuccess", "device[" + BluetoothUtil.printDeviceInfo(manager.context, device) + "] auth ok, isBleConnected = " + isBleConnected);
                if (isBleConnected) {
                    manager.startBleConnection(device);
                } else {
                    manager.setConnectionState(device, 1);
                }
        }
    }

    @Override
    public void onError(BluetoothDevice device, int code, String message) {
        switch (type) {

            case 0:
                Logger2.log(Log.INFO, "SppManager", String.format(Locale.getDefault(), "-onAuthFailed- device : %s, code : %d, message : %s", BluetoothUtil.printDeviceInfo(((SppConnectionManager) target).context, device), code, message));
                SppConnectionManager manager = (SppConnectionManager) target;
                // Disconnects using the manager's own uuid field, since the callback carries no
                // UUID.
                manager.disconnect(device, manager.uuid);
                break;
            default:
                BleManager bleManager = (BleManager) target;
                Logger2.warn(bleManager.tag, "onAuthFailed", "device : " + BluetoothUtil.printDeviceInfo(bleManager.context, device) + ", code : " + code + ", message : " + message);
                bleManager.authHelper.setAuthResult(device, false);
                // Outside secure mode the failure is reported through notifyError with an error
                // built from 20481, the code and the message. In secure mode the state is set to 2
                // without that report.
                if (!bleManager.settings.isSecureMode()) {
                    bleManager.notifyError(device, db_2.b(20481, code, message));
                } else {
                    bleManager.setState(device, 2);
                }
        }
    }

}
