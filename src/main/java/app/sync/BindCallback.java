/*
 * Handles results and error codes of device requests for the DeviceConnectService singleton, and
 * kind picks the role. Kind 0 acts as the service's bindDataCallback, and any other kind acts as
 * its getInfoCallback. Results update the current device, save the bound device through
 * UserSettingsStore and send numbered messages to the service handler. Errors either report a bind
 * failure, or retry the info request up to a limit before disconnecting. Several paths end by
 * removing the matching DeviceChannel from BleResultHelper.callbacks, so that callback gets no
 * further replies.
 */
package app.sync;

import android.os.Handler;

import com.example.blesdk.bean.function.BindInfoBean;
import com.example.blesdk.bean.function.BlueToothBean;
import com.example.database.table.Devices;
import com.example.database.table.User;
import com.example.test.utils.AppUtils;
import com.example.test.utils.UserSettingsStore;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import app.ble.device.BleDevice;
import app.ble2.BleResultHelper;
import app.ble3.BleGattManager;
import app.device.link.DeviceChannel;
import app.device.link.DeviceResultListener;

import java.util.Iterator;
import java.util.LinkedList;

public final class BindCallback implements DeviceResultListener {
    /**
     * Fixed at construction: 0 for the bindDataCallback role, any other value for the
     * getInfoCallback role.
     */
    public final int kind;

    public BindCallback(int kind) {
        this.kind = kind;
    }

    private final void onPrepare() {
    }

    private final void onRelease() {
    }

    @Override // app.device.link.DeviceResultListener
    public final void onCode(int code) {
        switch (this.kind) {
            case 0:
                // Kind 0 passes any error code to onBindFailed and does not unregister itself.
                DeviceConnectService.getInstance().onBindFailed(code);
                return;
            default:
                DeviceConnectService deviceConnectService = DeviceConnectService.getInstance();
                // Errors are ignored while the service is disabled.
                if (!deviceConnectService.enabled) {
                    return;
                }
                l6_2.c("DeviceConnectService", "\u83b7\u53d6\u7ed1\u5b9a\u4fe1\u606f\u5931\u8d25 " + code + " \u83b7\u53d6\u7ed1\u5b9a\u4fe1\u606f\u5931\u8d25\u6b21\u6570 = " + deviceConnectService.pendingCode + " \u662f\u5426\u81ea\u52a8\u8fde\u63a5 = " + deviceConnectService.autoConnect);
                // The service's getInfoCallback is unregistered before the retry decision,
                // whichever way it goes.
                BindCallback getInfoCallback = deviceConnectService.getInfoCallback;
                if (getInfoCallback != null) {
                    BleResultHelper bleResultHelper = BleResultHelper.getInstance();
                    if (bleResultHelper.containsCallback(getInfoCallback)) {
                        LinkedList callbacks = bleResultHelper.callbacks;
                        Iterator iterator = callbacks.iterator();
                        DeviceChannel channel;
                        // Finds the first non-null DeviceChannel whose callback is that same
                        // object, compared by identity. If none matches, channel ends up null and
                        // nothing is removed. The same search appears in the other handlers.
                        do {
                            if (!iterator.hasNext()) {
                                channel = null;
                                break;
                            }
                            channel = (DeviceChannel) iterator.next();
                        } while (channel == null || channel.getCallback() != getInfoCallback);
                        if (channel != null) {
                            callbacks.remove(channel);
                        }
                    }
                }
                Handler handler = deviceConnectService.handler;
                // Without auto-connect, a failed query is final: the handler disconnects with
                // false and sends message 5.
                if (!deviceConnectService.autoConnect) {
                    BleGattManager.getInstance().disconnect(false);
                    handler.sendEmptyMessage(5);
                    return;
                }
                // While the device is not connected, the failure is only logged and the retry
                // counter stays unchanged.
                if (!deviceConnectService.isConnected()) {
                    l6_2.c("DeviceConnectService", "\u8bbe\u5907\u672a\u8fde\u63a5\uff0c\u7b49\u5f85\u8fde\u63a5...");
                    return;
                }
                // pendingCode counts consecutive failures, and a bind-info result resets it to 0.
                // Starting from 0, failures seen at counts 0 to 7 each retry, which gives eight
                // retries. The ninth consecutive failure, seen at count 8, falls through to the
                // disconnect.
                if (deviceConnectService.pendingCode < 8) {
                    ++deviceConnectService.pendingCode;
                    deviceConnectService.requestBindInfo();
                    return;
                }
                l6_2.c("DeviceConnectService", "\u8fde\u7eed\u83b7\u53d6\u7ed1\u5b9a\u4fe1\u606f\u5931\u8d25,\u4e0d\u518d\u6821\u9a8c\u7ed1\u5b9a\u4fe1\u606f");
                BleGattManager.getInstance().disconnect(false);
                handler.sendEmptyMessage(5);
        }
    }

    @Override // app.device.link.DeviceResultListener
    public final void onDone() {
    }

    @Override // app.device.link.DeviceResultListener
    public final void onResult(Object object) {
        switch (this.kind) {
            case 0: {
                BindInfoBean bean = (BindInfoBean) object;
                // A nonzero bind status is passed to onBindFailed as the error code, before the
                // enabled check.
                if (bean.getBindStatus() != 0) {
                    DeviceConnectService.getInstance().onBindFailed(bean.getBindStatus());
                    return;
                }
                // busy is set even when the enabled check below returns.
                DeviceConnectService.getInstance().busy = true;
                DeviceConnectService deviceConnectService = DeviceConnectService.getInstance();
                if (!deviceConnectService.enabled) {
                    return;
                }
                BleDevice currentDevice = deviceConnectService.currentDevice;
                if (currentDevice == null) {
                    l6_2.c("DeviceConnectService", "\u5f53\u524d\u8bbe\u5907\u4e3a\u7a7a");
                    return;
                }
                // Status 1 on the current device records the successful bind.
                currentDevice.bindStatus = 1;
                l6_2.c("DeviceConnectService", "\u7ed1\u5b9aJL\u8bbe\u5907\u6210\u529f");
                // Saving is skipped when getSharedInstance() returns null, but message 1 and the
                // unregistering still happen.
                if (AppUtils.getSharedInstance() != null) {
                    Devices devices = new Devices();
                    devices.setName(deviceConnectService.currentDevice.bleName);
                    devices.setMacAddress(deviceConnectService.currentDevice.bleMac);
                    devices.setDeviceModel(bean.getDeviceClazz());
                    devices.setStatus(1);
                    devices.setDeviceFlag(deviceConnectService.currentDevice.rawDataFlag);
                    AppUtils.getSharedInstance().saveBoundDevice(devices);
                    UserSettingsStore userSettingsStore = AppUtils.getSharedInstance();
                    Devices boundDevice = userSettingsStore.getBoundDevice();
                    // The bound device is read back after saving, so the key is the saved device's
                    // MAC followed by device_support_info, stored with the whole bean.
                    if (boundDevice != null) {
                        userSettingsStore.saveValue(bean, boundDevice.getMacAddress() + "device_support_info");
                    }
                    BlueToothBean blueToothBean = new BlueToothBean();
                    // The saved Bluetooth info carries only the address from getBtAddress().
                    blueToothBean.setMac(bean.getBtAddress());
                    AppUtils.getSharedInstance().saveBlueToothInfo(blueToothBean);
                }
                deviceConnectService.handler.sendEmptyMessage(1);
                BindCallback bindDataCallback = deviceConnectService.bindDataCallback;
                if (bindDataCallback != null) {
                    BleResultHelper bleResultHelper = BleResultHelper.getInstance();
                    if (bleResultHelper.containsCallback(bindDataCallback)) {
                        LinkedList callbacks = bleResultHelper.callbacks;
                        Iterator iterator = callbacks.iterator();
                        DeviceChannel channel;
                        do {
                            if (!iterator.hasNext()) {
                                channel = null;
                                break;
                            }
                            channel = (DeviceChannel) iterator.next();
                        } while (channel == null || channel.getCallback() != bindDataCallback);
                        if (channel != null) {
                            callbacks.remove(channel);
                        }
                    }
                }
                return;
            }
            default: {
                BindInfoBean bean = (BindInfoBean) object;
                DeviceConnectService deviceConnectService = DeviceConnectService.getInstance();
                if (!deviceConnectService.enabled) {
                    return;
                }
                l6_2.c("DeviceConnectService", "\u7ed1\u5b9a\u4fe1\u606f\u8fd4\u56de\uff1a" + bean.toString() + " isAutoConnect " + deviceConnectService.autoConnect);
                // Any bind-info result resets the failure counter that onCode uses for retries.
                deviceConnectService.pendingCode = 0;
                if (UserSettingsStore.instance == null) {
                    synchronized (UserSettingsStore.class) {
                        UserSettingsStore.instance = new UserSettingsStore();
                    }
                }
                UserSettingsStore userSettingsStore = UserSettingsStore.instance;
                if (userSettingsStore != null) {
                    User user = userSettingsStore.getLoggedUser();
                    l6_2.c("DeviceConnectService", "\u7ed1\u5b9a\u4fe1\u606f\u8fd4\u56de\uff1a" + bean.toString() + " user " + user);
                    // No logged-in user, like a missing store, sends message 4 instead of any bind
                    // step.
                    if (user == null) {
                        deviceConnectService.handler.sendEmptyMessage(4);
                    } else {
                        String userId;
                        // A usable user id is non-null, non-empty and not the text null in any
                        // letter case. For example, status 1 with type 0 and id 42 calls
                        // bindDevice, while status 1 with type 1 and id 42, or status 2 with id
                        // 42, calls onBindRkSuccess. Status 1 with id NULL goes to the branches
                        // below.
                        if (bean.getBindStatus() != 0 && (userId = bean.getUserId()) != null && userId.length() != 0 && !"null".equalsIgnoreCase(userId)) {
                            if (bean.getBindStatus() == 1 && bean.getBindType() != 1) {
                                deviceConnectService.bindDevice();
                            } else {
                                deviceConnectService.onBindRkSuccess();
                            }
                        } else if (!deviceConnectService.autoConnect) {
                            // When there is no usable user id or the status is 0, a manual
                            // connection binds at once, while auto-connect sends message 6.
                            deviceConnectService.bindDevice();
                        } else {
                            deviceConnectService.handler.sendEmptyMessage(6);
                        }
                    }
                } else {
                    deviceConnectService.handler.sendEmptyMessage(4);
                }
                // The info callback is unregistered after every result branch, including the
                // message-4 paths.
                BindCallback getInfoCallback = deviceConnectService.getInfoCallback;
                if (getInfoCallback != null) {
                    BleResultHelper bleResultHelper = BleResultHelper.getInstance();
                    if (bleResultHelper.containsCallback(getInfoCallback)) {
                        LinkedList callbacks = bleResultHelper.callbacks;
                        Iterator iterator = callbacks.iterator();
                        DeviceChannel channel;
                        do {
                            if (!iterator.hasNext()) {
                                channel = null;
                                break;
                            }
                            channel = (DeviceChannel) iterator.next();
                        } while (channel == null || channel.getCallback() != getInfoCallback);
                        if (channel != null) {
                            callbacks.remove(channel);
                        }
                    }
                }
                return;
            }
        }
    }
}
