/*
 * Shares one BleGattManager and one SppConnectionManager, creating each on first use, and routes
 * connect, disconnect and device lookups to one of them. Every routing call reads
 * prefs.usesDefaultCommunicationWay() again and picks BLE when it is true and SPP otherwise.
 * Listener registration follows the setting only as it was when the constructor ran. A separate
 * java.util.Timer logs how long a connect attempt has taken.
 */
package app.ble.callback;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.util.Log;

import app.bluetooth.SppConnectionManager;
import app.vision.MlKitHelper;
import ble.BleGattManager;
import ble2.BleDevice;
import com.google.android.gms.internal.mlkit_vision_common.u_2;
import config.OtaConfigStore;
import task.ModeSwitchRequest;
import logging.Logger2;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Picks BLE or SPP communication from the stored configuration and forwards
 * low-level events to the callback dispatcher.
 */
public final class BluetoothConnector {
    public static final MlKitHelper pool = new MlKitHelper(6);
    public static volatile BluetoothConnector instance;

    public final OtaConfigStore prefs = OtaConfigStore.pool.getSingleton();
    public final BleGattManager bleManager;
    public final SppConnectionManager profileManager;
    public final BleCallbackDispatcher callbacks;
    public final ModeSwitchRequest serviceHandler;

    public BluetoothConnector() {
        BleGattManager bleGattManager = BleGattManager.instance;
        if (bleGattManager == null) {
            // The second check inside the lock stops two threads that both saw null from each
            // creating a manager.
            synchronized (BleGattManager.class) {
                bleGattManager = BleGattManager.instance;
                if (bleGattManager == null) {
                    bleGattManager = new BleGattManager(u_2.a());
                    BleGattManager.instance = bleGattManager;
                    Logger2.log(Log.INFO, "o", "init BleManager.. " + bleGattManager);
                }
            }
        }
        this.bleManager = bleGattManager;

        SppConnectionManager sppConnectionManager = SppConnectionManager.instance;
        if (sppConnectionManager == null) {
            synchronized (SppConnectionManager.class) {
                sppConnectionManager = SppConnectionManager.instance;
                if (sppConnectionManager == null) {
                    sppConnectionManager = new SppConnectionManager(u_2.a());
                    SppConnectionManager.instance = sppConnectionManager;
                }
            }
        }
        this.profileManager = sppConnectionManager;

        // callbacks and serviceHandler are set before the forwarder is built and registered,
        // because the forwarder reads both fields on every event it receives.
        this.callbacks = new BleCallbackDispatcher();
        this.serviceHandler = new ModeSwitchRequest(21);

        BleEventForwarder bleEventForwarder = new BleEventForwarder(this);
        BleOwnerHolder ownerHolder = new BleOwnerHolder(this);

        // Only one listener is registered: the forwarder goes into the BLE listeners, or else the
        // holder goes into the SPP listeners.
        if (this.prefs.usesDefaultCommunicationWay()) {
            if (!this.bleManager.callbacks.listeners.contains(bleEventForwarder)) {
                this.bleManager.callbacks.listeners.add(bleEventForwarder);
            }
        } else {
            if (!((ArrayList) this.profileManager.callbacks.listeners).contains(ownerHolder)) {
                ((ArrayList) this.profileManager.callbacks.listeners).add(ownerHolder);
            }
        }
    }

    public final void connect(BluetoothDevice device) {
        if (this.prefs.usesDefaultCommunicationWay()) {
            this.bleManager.connect(device);
        } else {
            // SPP connections always use the shared defaultUuid.
            UUID uuid = SppConnectionManager.defaultUuid;

            this.profileManager.connect(device, uuid);
        }
    }

    public final void disconnect(BluetoothDevice device) {
        if (this.prefs.usesDefaultCommunicationWay()) {
            this.bleManager.disconnect(device);
        } else {
            this.profileManager.disconnect(device, null);
        }
    }

    public final BluetoothDevice getConnectedDevice() {
        if (this.prefs.usesDefaultCommunicationWay()) {
            return this.bleManager.connectedDevice;
        }
        return this.profileManager.connectedDevice;
    }

    public final BluetoothGatt getGatt() {
        // Returns null in SPP mode, and in BLE mode when the manager has no BleDevice for the
        // connected device.
        Object bleDeviceObj = null;
        if (this.prefs.usesDefaultCommunicationWay()) {
            BluetoothDevice device = getConnectedDevice();

            BleDevice bleDevice = this.bleManager.getBleDevice(device);
            if (bleDevice != null) {
                bleDeviceObj = bleDevice.gatt;
            }
            return (BluetoothGatt) bleDeviceObj;
        }
        return null;
    }

    /** The connect timer; null while none runs. */
    public java.util.Timer timer;

    public static BluetoothConnector getInstance() {
        return pool.getHelper();
    }

    public java.util.Timer getTimer() {
        return this.timer;
    }

    /** Inferred from the callers: logs each second how long the connect attempt begun at startTime has run. */
    public void startTimer(final long startTime) {
        // Cancels any running timer first, so at most one runs, and the stop log measures from
        // this new startTime.
        stopTimer(startTime);
        this.timer = new java.util.Timer();
        // Timer runs the task on its own background thread, first 1000 ms after scheduling and
        // then every 1000 ms, so with startTime taken at scheduling the third tick logs about
        // connecting 3000ms.
        this.timer.schedule(new java.util.TimerTask() {
            @Override
            public void run() {
                Logger2.log(Log.INFO, "o", "connecting " + (System.currentTimeMillis() - startTime) + "ms");
            }
        }, 1000L, 1000L);
    }

    /** Inferred from the callers: ends the connect timer and logs the attempt's whole time. */
    public void stopTimer(long startTime) {
        // Logs only when a timer was running, so a second call in a row, or a call before any
        // start, does nothing.
        if (this.timer != null) {
            this.timer.cancel();
            // Clearing the field makes getTimer return null and lets the next start begin fresh.
            this.timer = null;
            Logger2.log(Log.INFO, "o", "connect time " + (System.currentTimeMillis() - startTime) + "ms");
        }
    }
}
