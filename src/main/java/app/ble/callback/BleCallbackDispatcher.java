/*
 * Turns each listener callback into an event object and runs it through dispatch on the main
 * thread. Connect and disconnect both use DeviceEvent and differ only in its last argument, 0 or
 * 1.
 */
package app.ble.callback;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;


import com.example.test.tool.ota.ble.model.BleScanInfo;

import com.example.test.utils.MultiPurposeHolder;
import com.google.common.util.concurrent.e_2;

import java.util.ArrayList;
import java.util.UUID;

public final class BleCallbackDispatcher extends BleEventListener {

    /**
     * Handed to every runner that dispatch builds, so all events share one list.
     */
    public final ArrayList pendingTasks = new ArrayList();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public final void onToggle(boolean enabled) {
        dispatch(new ToggleEvent(enabled, false));
    }

    @Override
    public final void onConnected(BluetoothDevice device, int status, int reason) {
        dispatch(new DeviceEvent(device, status, reason, 0));
    }

    @Override
    public final void onDisconnected(BluetoothDevice device, int status, int reason) {
        dispatch(new DeviceEvent(device, status, reason, 1));
    }

    @Override
    public final void onScanResult(BluetoothDevice device, BleScanInfo info) {
        dispatch(new MultiPurposeHolder(device, 20, info, false));
    }

    @Override
    public final void onError(int errorCode) {
        dispatch(new ErrorEvent((byte) 0, errorCode, 4));
    }

    @Override
    public final void onDataReceived(BluetoothDevice device, int channel, UUID uuid, byte[] data) {
        dispatch(new DeviceTask(device, channel, uuid, data));
    }

    // Runs the task on the main thread, directly when already on it.
    public final void dispatch(ResultCallback task) {
        e_2 runner = new e_2(this.pendingTasks, task::accept2);
        // Comparing thread ids means a call made on the main thread finishes the task before
        // dispatch returns. Calls from other threads return at once, and the task runs later in
        // the main Handler's queue order.
        if (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {
            runner.run();
        } else {
            this.mainHandler.post(runner);
        }
    }
}
