/*
 * Acts as a Handler callback that turns delayed timeout messages into scan stops and
 * connection-state changes. It serves one of two managers, picked by the type given at
 * construction: 0 means SppConnectionManager and anything else means BleManager. Each path reads
 * only its own message codes and ignores the rest. The BLE path returns false and the SPP path
 * returns true, which decides whether the Handler also runs its own handleMessage afterwards.
 */
package app.bluetooth;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import bluetooth.callback.BleManager;

import com.example.test.XXApplication;
import com.google.android.gms.internal.mlkit_vision_barcode.kc_2;

import compat.PermissionChecker;
import util.BluetoothUtil;
import logging.Logger2;

import java.util.UUID;

public final class SppMessageHandler implements Handler.Callback {

    /**
     * Must agree with the runtime class of target, or the cast in handleMessage throws
     * ClassCastException.
     */
    public final int type;
    public final Object target;

    public SppMessageHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (type) {
            case 0:
                return targetimpl((SppConnectionManager) target, msg);
            default:
                return targetimpl((BleManager) target, msg);
        }
    }

    private boolean targetimpl(BleManager p, Message msg) {
            // Only the two scan-stop codes are acted on here; any other what value falls through
            // to the false return.
            switch (msg.what) {
                case 0x1234: {
                    Logger2.info(p.tag, "MSG_STOP_EDR", "stopDeviceScan");
                    p.stopEdrScan();
                    break;
                }
                case 0x1235: {
                    Logger2.info(p.tag, "MSG_STOP_BLE", "stopBLEScan");
                    p.stopBleScan();
                    break;
                }
            }
            // Returning false lets the owning Handler still pass the message to its own
            // handleMessage, per the Handler.Callback contract.
            return false;
        }
    private boolean targetimpl(SppConnectionManager p, Message msg){
            switch (msg.what) {
                // Discovery timeout. On Android 12 (S) and later, querying discovery needs the
                // BLUETOOTH_SCAN runtime permission, so isScanning is false when that permission
                // is missing, the context is null, or there is no adapter; below S the permission
                // check is skipped.
                case 1022: {
                    XXApplication context = p.context;
                    BluetoothAdapter bluetoothAdapter = p.bluetoothAdapter;
                    boolean hasPermission = Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                            || (context != null && PermissionChecker.checkSelfPermission(context,
                            Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED);
                    boolean isScanning = hasPermission && bluetoothAdapter != null && bluetoothAdapter.isDiscovering();
                    Logger2.log(Log.INFO, "SppManager", "call MSG_DISCOVERY_EDR_TIMEOUT >> isScanning = " + isScanning);
                    if (isScanning) {
                        if (bluetoothAdapter != null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                                || context != null && PermissionChecker.checkSelfPermission(context,
                                Manifest.permission.BLUETOOTH_SCAN) == PackageManager.PERMISSION_GRANTED)) {
                            // Returns early with a warning while Bluetooth is off, leaving
                            // discovery running.
                            if (!BluetoothUtil.isBluetoothEnabled()) {
                                Logger2.log(Log.WARN, "SppManager", "-stopDeviceScan- :: Bluetooth is not enable.");
                                break;
                            }
                            // Stops here if discovery already ended or cancelDiscovery returns
                            // false, so pending 1022 messages are removed only after a successful
                            // cancel.
                            if (!bluetoothAdapter.isDiscovering() || !bluetoothAdapter.cancelDiscovery()) {
                                break;
                            }
                            Logger2.log(Log.VERBOSE, "SppManager", "-stopScanTimeoutTask-");
                            p.handler.removeMessages(1022);
                            break;
                        }
                        Logger2.log(Log.WARN, "SppManager", "-stopDeviceScan- :: this device is not supported bluetooth.");
                    }
                    break;
                }
                // Bond timeout. The SPP UUID is read from the message Bundle under spp_uuid, and
                // an obj that is not a BluetoothDevice makes the message a no-op.
                case 1023: {
                    Object object = msg.obj;
                    if (object instanceof BluetoothDevice) {
                        BluetoothDevice device = (BluetoothDevice) object;
                        Bundle data = msg.getData();
                        UUID sppUUID = data != null ? (UUID) data.getSerializable("spp_uuid") : SppConnectionManager.SPP_UUID;
                        Logger2.log(Log.INFO, "SppManager", "call MSG_CREATE_BOND_TIMEOUT >> device = " + BluetoothUtil.printDeviceInfo(p.context, device) + ", sppUUID = " + sppUUID);
                        XXApplication context = p.context;
                        // Moves on to the SPP connection only when kc_2.a(context) is true and the
                        // device reports BOND_BONDED; otherwise the state for that device and UUID
                        // is set to 0.
                        if (kc_2.a(context) && device != null && BluetoothDevice.BOND_BONDED == device.getBondState()) {
                            p.handleSppConnection(device, sppUUID);
                        } else {
                            p.setConnectionState(device, sppUUID, 0);
                        }
                    }
                    break;
                }
                // Connect timeout. State 0 is applied only when isConnectionInProgress reports
                // false for this device and UUID, so a connection still in progress keeps its
                // state.
                case 1024: {
                    Object object = msg.obj;
                    if (object instanceof BluetoothDevice) {
                        BluetoothDevice device = (BluetoothDevice) object;
                        Bundle data = msg.getData();
                        UUID sppUUID = data != null ? (UUID) data.getSerializable("spp_uuid") : SppConnectionManager.SPP_UUID;
                        Logger2.log(Log.INFO, "SppManager", "call MSG_CONNECT_SPP_TIMEOUT >> device = " + BluetoothUtil.printDeviceInfo(p.context, device) + ", sppUUID = " + sppUUID);
                        if (!p.isConnectionInProgress(device, sppUUID)) {
                            p.setConnectionState(device, sppUUID, 0);
                        }
                    }
                    break;
                }
            }
            // Every message on the SPP path counts as handled, unknown codes included, so the
            // Handler's own handleMessage never runs for them.
            return true;
        }

}
