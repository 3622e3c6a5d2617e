/*
 * Factory and action dispatcher selected by a fixed type. Most types return a fresh collection,
 * service or bean, while types 7 to 10 act on RingConnectManager's static connection flags. Type 7
 * reloads the bound ring from UserSettingsStore into currentDevice, 8 tears the connection down,
 * and 9 resumes after Bluetooth is enabled. Type 10 unbinds: it clears local binding data, hands a
 * type-8 provider to runOnMainThread, asks Android to remove the bond, and clears currentDevice
 * unless a disconnect is still in progress. Each action records its steps through
 * RingConnectManager.logEvent.
 */
package app.ring.ui;

import android.bluetooth.BluetoothAdapter;

import kotlin.jvm.functions.Function0;
import com.example.blesdk.bean.function.SupportMenuBean;
import com.example.database.table.Devices;
import com.example.network.bean.FirmwareInfoBean;
import com.example.test.XXApplication;
import com.example.test.ui.testui.TringAlarmActivity;
import com.example.test.utils.AppUtils;
import com.example.test.utils.SupportMenuChecker;
import com.example.test.utils.UserSettingsStore;

import app.sync.FirmwareUpdateService;
import app.sync.LazyFields;
import app.sync.RingConnectManager;
import app.sync.RingSyncService;
import app.sync.SportService2;
import app.sync.HealthDetailPresenter;
import app.config.AppConfig;
import app.ble.device.BleDevice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import kotlin.Unit;

/** Lambda bodies for alarm lists, services and ring connection actions, selected by type. */
public final class ServiceObjectProvider implements Function0<Object> {
    /**
     * Fixed at construction, so every invoke on the same instance runs the same case.
     */
    public final int type;

    public ServiceObjectProvider(int type) { this.type = type; }

    @Override
    public final Object invoke() {
        // Action cases return Unit.INSTANCE. All other cases build a new object on every call.
        switch (type) {
            case 0: { return new ArrayList(); }
            // Period labels, in the order AM then PM.
            case 1: { ArrayList<String> labels = new ArrayList<>(); labels.add("AM"); labels.add("PM"); return labels; }
            // Hour labels as the strings "0" through "23", 24 entries in all.
            case 2: { ArrayList<String> labels = new ArrayList<>(); for(int i=0;i<24;i++) labels.add(String.valueOf(i)); return labels; }
            case 3: return new LazyFields();
            case 4: return new FirmwareUpdateService();
            case 5: return new FirmwareInfoBean();
            case 6: return new ArrayList();
            case 7: {
                // When a connection is being made, is up or is being torn down, the reload is
                // skipped and only logged.
                if (RingConnectManager.connecting || RingConnectManager.ready || RingConnectManager.disconnecting) {
                    RingConnectManager mgr = RingConnectManager.INSTANCE;
                    RingConnectManager.logEvent("reload_skipped", "reason=connection_active");
                } else {
                    BleDevice bleDevice = null;
                    // Creates the UserSettingsStore instance if none exists yet. The same check
                    // repeats before each later read of instance in this class.
                    if (UserSettingsStore.instance == null) {
                        synchronized (UserSettingsStore.class) {
                            UserSettingsStore.instance = new UserSettingsStore();
                        }
                    }
                    UserSettingsStore store = UserSettingsStore.instance;
                    if (store != null) {
                        Devices bound = store.getBoundDevice();
                        if (bound != null) {
                            if (UserSettingsStore.instance == null) {
                                synchronized (UserSettingsStore.class) {
                                    UserSettingsStore.instance = new UserSettingsStore();
                                }
                            }
                            UserSettingsStore store2 = UserSettingsStore.instance;
                            // Only a getRingDevice() value of 1 yields a BleDevice. Other values
                            // log not_ring_device and leave bleDevice null.
                            if (store2 != null && store2.getRingDevice() == 1) {
                                bleDevice = new BleDevice();
                                bleDevice.bleMac = bound.getMacAddress();
                                bleDevice.bleName = bound.getName();
                                bleDevice.rawDataFlag = bound.getDeviceFlag();
                                // MAC, name and device flag are copied from the stored record, and
                                // the three status fields get fixed values.
                                bleDevice.extraStatus = 4;
                                bleDevice.bindStatus = 1;
                                bleDevice.status = 0;
                            } else {
                                RingConnectManager mgr = RingConnectManager.INSTANCE;
                                RingConnectManager.logEvent("reload_skipped", "reason=not_ring_device");
                            }
                        }
                    }
                    // This runs whether or not a device was built, so with no bound device, or a
                    // non-ring one, currentDevice becomes null and binding is cleared.
                    RingConnectManager.currentDevice = bleDevice;
                    RingConnectManager.binding = false;
                    RingConnectManager mgr = RingConnectManager.INSTANCE;
                    RingConnectManager.logEvent("device_reloaded", "");
                }
                return Unit.INSTANCE;
            }
            case 8: {
                RingConnectManager mgr = RingConnectManager.INSTANCE;
                RingConnectManager.logEvent("disconnect_requested", "");
                // The resume, pending-device and auto-connect flags are cleared before cancelRetry
                // and disconnect are called, so those calls run with the flags already off.
                RingConnectManager.resumeAfterDisconnect = false;
                RingConnectManager.pendingDevice = null;
                RingConnectManager.autoConnect = false;
                XXApplication app = XXApplication.instance;
                // onDeviceDisconnected is called on the object from u_2.a() before the manager
                // cancels retries and disconnects.
                com.google.android.gms.internal.mlkit_vision_common.u_2.a().onDeviceDisconnected();
                mgr.cancelRetry();
                mgr.disconnect();
                return Unit.INSTANCE;
            }
            case 9: {
                 RingConnectManager.bluetoothSuspended = false;
                 RingConnectManager mgr = RingConnectManager.INSTANCE;
                 RingConnectManager.logEvent("bluetooth_enabled", "");
                 // The suspended flag is cleared first, then resume is called with the reason
                 // bluetooth_enabled and true as its second argument.
                 mgr.resume("bluetooth_enabled", true);
                 return Unit.INSTANCE;
            }
            case 10: {
                RingConnectManager mgr = RingConnectManager.INSTANCE;
                RingConnectManager.logEvent("unbind_requested", "");
                String mac = null;
                if (UserSettingsStore.instance == null) {
                    synchronized (UserSettingsStore.class) {
                        UserSettingsStore.instance = new UserSettingsStore();
                    }
                }
                UserSettingsStore store = UserSettingsStore.instance;
                if (store != null) {
                    Devices bound = store.getBoundDevice();
                    if (bound != null) {
                        String boundMac = bound.getMacAddress();
                        // The stored bound device's MAC is used when it is non-null and j_2.w
                        // returns false for it. Otherwise the current device's bleMac is used,
                        // which may still be null.
                        if (boundMac != null && !kotlin.text.j_2.w(boundMac)) mac = boundMac;
                    }
                }
                if (mac == null && RingConnectManager.currentDevice != null) mac = RingConnectManager.currentDevice.bleMac;
                // unbinding stays true at least until the end of this case, and past it if a
                // disconnect is still in progress.
                RingConnectManager.unbinding = true;
                RingConnectManager.autoConnect = false;
                RingConnectManager.resumeAfterDisconnect = false;
                RingConnectManager.pendingDevice = null;
                mgr.cancelRetry();
                if (UserSettingsStore.instance == null) {
                    synchronized (UserSettingsStore.class) {
                        UserSettingsStore.instance = new UserSettingsStore();
                    }
                }
                UserSettingsStore store2 = UserSettingsStore.instance;
                // The stored binding is cleared, and the cached support menu is replaced with an
                // empty SupportMenuBean.
                if (store2 != null) store2.clearBoundDevice();
                Object companion = SupportMenuChecker.lazyInstance;
                SupportMenuChecker checker = AppUtils.getSupportMenuChecker();
                checker.supportMenu = new SupportMenuBean();
                RingConnectManager.binding = false;
                // The teardown of case 8 is handed to RingConnectManager.runOnMainThread as a new
                // type-8 provider.
                RingConnectManager.runOnMainThread(new ServiceObjectProvider(8));
                // Bond removal is attempted only for a MAC that
                // BluetoothAdapter.checkBluetoothAddress accepts, which is the uppercase,
                // colon-separated form. Any other value is logged as invalid_address.
                if (mac != null && !kotlin.text.j_2.w(mac) && BluetoothAdapter.checkBluetoothAddress(mac)) {
                    try {
                        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                        // When the default adapter is absent or disabled, the removal is skipped
                        // and logged as bluetooth_unavailable.
                        if (adapter != null && adapter.isEnabled()) {
                            // Bond state 10 is BluetoothDevice.BOND_NONE, so there is no bond to
                            // remove. Any other state requests removal and logs the state together
                            // with the value returned by requestRemoveBond.
                            int bondState = adapter.getRemoteDevice(mac).getBondState();
                            if (bondState == 10) {
                                RingConnectManager.logEvent("unbind_remove_bond_skipped", "reason=not_bonded");
                            } else {
                                RingConnectManager.logEvent("unbind_remove_bond_requested", "bondState=" + bondState + " requested=" + AppConfig.requestRemoveBond(2, mac));
                            }
                        } else {
                            RingConnectManager.logEvent("unbind_remove_bond_skipped", "reason=bluetooth_unavailable");
                        }
                    } catch (SecurityException e) {
                        // A SecurityException is logged as a permission error and the unbind
                        // carries on.
                        RingConnectManager.logEvent("unbind_remove_bond_failed", "reason=permission error=" + e.getMessage());
                    } catch (IllegalArgumentException e) {
                        // getRemoteDevice throws IllegalArgumentException for an address it
                        // rejects. It is logged here, not rethrown.
                        RingConnectManager.logEvent("unbind_remove_bond_failed", "reason=invalid_address error=" + e.getMessage());
                    }
                } else {
                    RingConnectManager.logEvent("unbind_remove_bond_skipped", "reason=invalid_address");
                }
                // disconnecting is read after the type-8 provider was handed off. If it is set,
                // currentDevice and unbinding are left as they are instead of being cleared here.
                boolean waitingForDisconnect = RingConnectManager.disconnecting;
                if (!waitingForDisconnect) {
                    RingConnectManager.currentDevice = null;
                    RingConnectManager.unbinding = false;
                }
                mgr = RingConnectManager.INSTANCE;
                RingConnectManager.logEvent("unbind_local_complete", "waitingForDisconnect=" + waitingForDisconnect);
                return Unit.INSTANCE;
            }
            // The remaining types build a new service, presenter or empty collection. Types 13 and
            // 24 give an ArrayList and 14 and 25 a LinkedList.
            case 11: return new RingSyncService();
            case 12: return new SportService2();
            case 13: return new ArrayList();
            case 14: return new LinkedList();
            case 15: return new HashMap();
            case 16: return new HashMap();
            case 17: return new HashMap();
            case 18: return new HashMap();
            case 19: return new HashMap();
            case 20: return new HashMap();
            case 21: return new HashMap();
            case 22: return new HashMap();
            case 23: return new HealthDetailPresenter();
            case 24: return new ArrayList();
            case 25: return new LinkedList();
            case 26: return new HashMap();
            case 27: return new HashMap();
            case 28: return new HashMap();
            // Any type outside 0 to 28, negatives included, falls back to a new HashMap.
            default: return new HashMap();
        }
    }
}
