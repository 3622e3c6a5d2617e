/*
 * Handles results from three upgrade steps for one device, picked by the step number fixed at
 * construction: 0 for device info, 1 for the upgrade file's offset and length, any other value for
 * the device's check result. Each success value is cast to the type its step expects, then cached
 * or checked, and drives the BleManager on, for example by reading a file segment through a step-2
 * StepCallback or by starting an upgrade path. Failures go to the manager's device-info error
 * handler at step 0, or to its step error handler otherwise. The manager's deviceCache,
 * connectionManager and upgrading flag are shared state that is read and changed here.
 */
package app.bluetooth3;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.util.Log;

import androidx.recyclerview.widget.x_2;

import com.google.android.gms.internal.mlkit_vision_barcode.db_2;
import com.google.android.gms.internal.mlkit_vision_barcode.kc_2;

import java.util.Locale;

import transfer.FileTransferListener;
import app.device.callbacks.MultiPurposeHandler;
import app.dispatch3.ActionDispatcher;
import app.util.factory.DeviceActionDispatcher;
import app.vision.MlKitHelper;
import app.wrapper.DispatchHolder;
import bluetooth.callback.BleManager;
import service.ServiceManager;
import model.UpgradeResponse;
import connection.ConnectionManager;
import util.BluetoothUtil;
import util.HexEncoder;
import logging.Logger2;
import data.RingDataListener;

public final class UpgradeCallback implements FileTransferListener {
    /**
     * Both onError and onSuccess branch on this value: 0 and 1 each have their own branch, and
     * every other value, negatives included, takes the last one.
     */
    public final int step;
    public final BleManager manager;
    public final BluetoothDevice device;
    public UpgradeCallback(BleManager manager, BluetoothDevice bluetoothDevice, int step) {
        this.step = step;
        this.manager = manager;
        this.device = bluetoothDevice;
    }

    @Override
    public void onError(x_2 adError) {
        // Step 1 reports under "upgradeStep01"; step 2 and every other value share
        // "upgradeStep02".
        switch (step) {
        case 0:
            this.manager.onDeviceInfoError(this.device, adError);
            break;
        case 1:
            this.manager.onStepError("upgradeStep01", adError);
            break;
        default:
            this.manager.onStepError("upgradeStep02", adError);
            break;
        }
    }
    @Override
    public void onSuccess(Object obj) {
        switch (step) {
            case 0: {
                // At step 0 the result must be an UpgradeResponse, or the cast throws
                // ClassCastException. It is stored first, because the branches below read the
                // cache again through getMtu and getDeviceConfig.
                UpgradeResponse deviceInfo = (UpgradeResponse) obj;
                this.manager.deviceCache.updateDeviceConfig(this.device, deviceInfo);
                boolean needsAppInfo = (deviceInfo.needsAppInfo == true);
                // A device that asks for app info gets a ServiceManager request, sent through the
                // dispatcher's target, which must be a BleManager or the cast fails, with an
                // ActionDispatcher that wraps this callback.
                if (needsAppInfo) {
                    DeviceActionDispatcher handler = this.manager.actionDispatcher;
                    ActionDispatcher dispatcher = new ActionDispatcher(this, 23);
                    ServiceManager phoneAppInfoRequest = new ServiceManager();
                    DispatchHolder holder = new DispatchHolder(1, dispatcher, new MlKitHelper(14));
                    ((BleManager) handler.target).sendRequest(phoneAppInfoRequest, holder);
                }
                boolean bleMode = deviceInfo.bleMode == 1;

                if (bleMode) {
                    Logger2.info(this.manager.tag, "getDeviceInfoWithConnection", "sdkType : " + deviceInfo.sdkType);
                    BleManager base = this.manager;
                    BluetoothDevice bluetoothDevice = this.device;
                    MultiPurposeHandler cache = base.deviceCache;
                    // A cached MTU below 530 is raised to 530 in the stored config, so 247 becomes
                    // 530 and 600 is left alone; without a cached config nothing changes.
                    if (cache.getMtu(bluetoothDevice) < 530) {
                        UpgradeResponse cachedInfo = cache.getDeviceConfig(bluetoothDevice);
                        if (cachedInfo != null) {
                            cachedInfo.mtu = 530;
                            cache.updateDeviceConfig(bluetoothDevice, cachedInfo);
                        }
                    }
                    // High connection priority is requested only when sdkType is 2 or more,
                    // kc_2.a(context) is true and a GATT object exists; the returned flag is only
                    // logged.
                    if (deviceInfo.sdkType >= 2) {
                        BluetoothGatt gatt = this.manager.gattConnection.getGatt();
                        if (kc_2.a(this.manager.context) && gatt != null) {
                            boolean ret = gatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
                            Logger2.info(this.manager.tag, "getDeviceInfoWithConnection", "requestConnectionPriority :: ret : " + ret);
                        }
                    }
                } else {
                    // Outside BLE mode, the connection manager is stopped only if it is active,
                    // and an upgrade already flagged as running is marked complete.
                    ConnectionManager connectionManager = this.manager.connectionManager;
                    if (connectionManager.isActive()) {
                        connectionManager.setListener(null);
                        connectionManager.stop();
                    }
                    if (this.manager.upgrading) {
                        Logger2.debug(this.manager.tag, "getDeviceInfoWithConnection", "The device is functioning properly. However, the cache status is currently being upgraded, so the upgrade call is complete.");
                        BleManager.completeUpgrade(this.manager);
                    }
                }
                BleManager manager = this.manager;
                BluetoothDevice bluetoothDevice = this.device;
                // Connection state 1 is set on every step-0 success, whichever mode branch ran
                // above.
                manager.setConnectionState(bluetoothDevice, 1);
                // The config is read again, after any MTU change. The device goes to deviceHandler
                // only when a config exists, upgrading is false, and bleMode or sppMode equals 1.
                UpgradeResponse latestInfo = manager.deviceCache.getDeviceConfig(bluetoothDevice);
                boolean hasInfo = latestInfo != null;
                if (hasInfo && !manager.upgrading && ((latestInfo.bleMode == 1) || (latestInfo.sppMode == 1))) {
                    manager.deviceHandler.handle(bluetoothDevice);
                }
            }
            break;
            case 1: {
                // At step 1 the result must be a RingDataListener that carries the offset and
                // length. Progress is reset to 0 before these are checked.
                RingDataListener segment = (RingDataListener) obj;
                BleManager manager = this.manager;
                String tag = manager.tag;
                Locale locale = Locale.ENGLISH;
                Logger2.log(Log.DEBUG, tag, "Step01.\u83b7\u53d6\u5347\u7ea7\u6587\u4ef6\u4fe1\u606f\u7684\u504f\u79fb\u5730\u5740, " + segment);
                BluetoothDevice bluetoothDevice = this.device;
                manager.updateProgress(bluetoothDevice, 0.0f);
                int offset = segment.offset;
                // If "upgradeStep02" is reported as cancelled, the step ends here without reading
                // data or reporting an error.
                if (manager.isCancelled("upgradeStep02")) {
                } else {
                    int length = segment.length;
                    // Offset and length must both be non-negative. A pair of 0 and 0 sends one
                    // byte, the low eight bits of upgradeInfo.typeCode (typeCode 258 sends 2). Any
                    // other valid pair reads that file segment for step 2. Offset 128 with length
                    // -1 fails with "upgradeStep02: offset = 128, len = -1".
                    if (length >= 0 && offset >= 0) {
                        if (offset == 0 && length == 0) {
                            int typeCode = manager.upgradeInfo.typeCode;
                            char[] hexDigits = HexEncoder.HEX_DIGITS;
                            manager.sendUpgradeData(bluetoothDevice, new byte[]{(byte) typeCode});
                        } else {
                            manager.readFileSegment(offset, length, new StepCallback(manager, bluetoothDevice, 2));
                        }
                    } else {
                        manager.onStepError("upgradeStep02", db_2.c(4097, "upgradeStep02: offset = " + offset + ", len = " + length));
                    }
                }
            }
                break;
            default: {
                // The other steps expect an Integer. A null result throws NullPointerException
                // when it is unboxed below. Zero lets the environment check go on; any other value
                // becomes an error.
                Integer result = (Integer) obj;
                BleManager manager = this.manager;
                String tag = manager.tag;
                Locale locale = Locale.ENGLISH;
                Logger2.log(Log.DEBUG, tag, "Step2.发送升级文件校验信息，确认是否可以升级, 结果: " + result);
                if (result == 0) {
                    if (manager.isCancelled("checkUpgradeEnvironment")) {
                    } else {
                        BluetoothDevice bluetoothDevice = this.device;

                        MultiPurposeHandler cache = manager.deviceCache;
                        UpgradeResponse deviceInfo = cache.getDeviceConfig(bluetoothDevice);
                        String message = "device : " + BluetoothUtil.printDeviceInfo(manager.context, bluetoothDevice) + ", deviceInfo ：" + deviceInfo;
                        Logger2.debug(manager.tag, "checkUpgradeEnvironment", message);
                        // With no cached config, the check fails with code 4114 under
                        // "checkUpgradeEnvironment".
                        if (deviceInfo == null) {
                            manager.onStepError("checkUpgradeEnvironment", db_2.a(4114));
                        } else {
                            // The first true flag picks the path. A device already in upgrade mode
                            // has any active connection manager stopped, then the upgrade starts.
                            // Large-MTU support raises a cached MTU below 530, then starts the
                            // large-MTU upgrade. BLE mode 1 starts the plain upgrade. Otherwise
                            // the device is told to enter upgrade mode.
                            if (deviceInfo.inUpgradeMode == true) {
                                ConnectionManager connectionManager = manager.connectionManager;
                                if (connectionManager.isActive()) {
                                    connectionManager.setListener(null);
                                    connectionManager.stop();
                                }
                                manager.startUpgrade();
                            } else if (deviceInfo.supportsLargeMtu == true) {
                                if (cache.getMtu(bluetoothDevice) < 530) {
                                    UpgradeResponse cachedInfo = cache.getDeviceConfig(bluetoothDevice);
                                    if (cachedInfo != null) {
                                        cachedInfo.mtu = 530;
                                        cache.updateDeviceConfig(bluetoothDevice, cachedInfo);
                                    }
                                }
                                manager.startUpgradeWithLargeMtu();
                            } else if (deviceInfo.bleMode == 1) {
                                manager.startUpgrade();
                            } else {
                                manager.enterUpgradeMode(bluetoothDevice);
                            }
                        }
                    }
                } else {
                    x_2 error;
                    // Results 1 to 7 each map to a fixed code, and only 2 adds a message. Any
                    // other value, such as 9 or -1, goes to db_2.b with 16385, the raw result and
                    // an "Unknown error" message.
                    switch (result){
                        case 1:
                            error = db_2.a(16386);
                            break;
                        case 2:
                            error = db_2.c(16387, "Command E2, result = " + result);
                            break;
                        case 3:
                            error = db_2.a(16396);
                            break;
                        case 4:
                            error = db_2.a(16397);
                            break;
                        case 5:
                            error = db_2.a(16398);
                            break;
                        case 6:
                            error = db_2.a(16403);
                            break;
                        case 7:
                            error = db_2.a(16404);
                            break;
                        default:
                            error = db_2.b(16385, result, "upgradeStep2 :: Unknown error : " + result);
                            break;
                    }
                    // With this step, onError reports the error as "upgradeStep02".
                    this.onError(error);
                }
            }
        }
    }
}
