/*
 * Ends a BLE scan on its first result or on failure. Either way it clears the shared handler and
 * stops the scanner. A result is stored as the transport's connectedDevice, which send() then
 * prefers over its constructor device. It also logs the mode switch and advances the request's
 * state machine with the request's log. A failure is turned into an McuMgrException carrying the
 * error code and passed to the request.
 */
package app.dispatch;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Handler;

import app.camera.zoom.ZoomStateMachine;

import com.belsara.xkllmagent.asr.SqlExecutor;

import firmware.AppLog;

import no.nordicsemi.android.mcumgr.exception.McuMgrException;

import modeswitch.ModeSwitchRequest;

public final class ScanResultCallback extends ScanCallback {
    public final Handler handler;
    public final VelmeRixBleTransport transport;
    public final BluetoothLeScanner scanner;
    public final ModeSwitchRequest modeSwitchRequest;

    public ScanResultCallback(VelmeRixBleTransport transport, Handler handler, BluetoothLeScanner bluetoothLeScanner, ModeSwitchRequest modeSwitchRequest) {
        this.transport = transport;
        this.handler = handler;
        this.scanner = bluetoothLeScanner;
        this.modeSwitchRequest = modeSwitchRequest;
    }

    @Override
    public final void onScanFailed(int errorCode) {
        // Passing null removes every callback and message on this handler, not only ones this
        // class posted.
        this.handler.removeCallbacksAndMessages(null);
        this.scanner.stopScan(this);
        // With no request, a failure only stops the scan.
        if (this.modeSwitchRequest != null) {
            this.modeSwitchRequest.fail(new McuMgrException(SqlExecutor.concat(errorCode, "Scan failed with error: ")));
        }
    }

    @Override
    public final void onScanResult(int callbackType, ScanResult scanResult) {
        // This runs on the first result, so later matches never reach the transport.
        this.handler.removeCallbacksAndMessages(null);
        this.scanner.stopScan(this);
        BluetoothDevice device = scanResult.getDevice();
        this.transport.connectedDevice = device;
        ModeSwitchRequest modeSwitchRequest = this.modeSwitchRequest;
        if (modeSwitchRequest != null) {
            modeSwitchRequest.getClass();
            AppLog.logger.info("Device switched to Firmware Loader mode");
            ((ZoomStateMachine) modeSwitchRequest.stateMachine).advance((AppLog) modeSwitchRequest.appLog);
        }
    }
}
