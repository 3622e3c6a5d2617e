/*
 * Runs Bluetooth LE scans, filters results by advertisement byte patterns and hands matching
 * devices to weakly held PayloadListener callbacks. startScan either connects straight to a bonded
 * LE device that is already connected, or starts a scan through app.ble.ring.BleScanner, throttled
 * by lastScanTime and the scanning flag. scanHandler carries two delayed messages that drive the
 * cycle. A stop message ends each scan after its interval, and a retry message re-runs a throttled
 * request later. stopScan clears the flag and tells listeners through onIdle.
 */
package app.ble3;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.ble.device.BleDevice;
import app.ble.ring.ScanResultListener;
import app.ble.ring.ScanSettingsBuilder;
import app.config.ByteUtils;
import app.device.callback.CommonHelpers;
import app.device.link.PayloadListener;
import com.example.baselibrary.utils.WeakHandler;
import app.handler2.MessageHandler;

import com.example.blesdk.ble.scan.ScanResult;
import com.example.blesdk.ble.scan.ScanSettings;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import com.belsara.xkllmagent.asr.TextHelper;

import compat.PermissionChecker;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;

public final class BleScanner extends ScanResultListener
        implements MessageHandler {
    /**
     * Created on the first getInstance call, which supplies the listener list, the handler bound
     * to this object and the ring scanner; bluetoothAdapter and context are not set there.
     */
    public static BleScanner instance;
    /**
     * Holds WeakReference<PayloadListener> entries; entries whose listener has been collected are
     * skipped when notifying but not removed.
     */
    public LinkedList listeners;
    /**
     * Must be set and enabled before startScan does anything beyond logging.
     */
    public BluetoothAdapter bluetoothAdapter;
    private final static int MESSAGE_CODE_STOP_SCAN = 0;
    private final static int MESSAGE_CODE_RETRY_SCAN = 1;
    /**
     * Created with this scanner as its MessageHandler; the delayed what codes 0 and 1 match the
     * stop and retry constants dispatched in handleMessage.
     */
    public WeakHandler scanHandler;

    /**
     * True from a scan start that threw no exception until stopScan; while set, startScan neither
     * scans nor schedules a retry.
     */
    public boolean scanning;
    /**
     * Wall-clock millis of the last scan start. It starts at 0 and is reset to 0 when starting
     * fails, so the next request is not throttled.
     */
    public long lastScanTime;
    /**
     * Needed only on the bonded-device path of startScan, for the permission check and the
     * BluetoothManager lookup.
     */
    public Context context;

    public app.ble.ring.BleScanner scanner;

    public static BleScanner getInstance() {
        if (instance == null) {
            synchronized (BleScanner.class) {
                BleScanner bScanner = new BleScanner();
                bScanner.listeners = new LinkedList();
                bScanner.scanHandler = new WeakHandler(bScanner);
                bScanner.scanner = app.ble.ring.BleScanner.getInstance();
                instance = bScanner;
            }
        }
        return instance;
    }

    @Override
    public final void onScanFailed(int errorCode) {
        l6_2.b(l6_2.d, new Object[]{"ScanBleService", TextHelper.concat(errorCode, "扫描失败：")});
        // A failed scan ends through stopScan, so listeners still receive onIdle.
        stopScan();
    }

    @Override
    public final void onScanResult(int callbackType, ScanResult scanResult) {
        // Records without a device name, or with fewer than nine advertisement bytes, are dropped
        // before any matching.
        if (scanResult.getScanRecord() == null || scanResult.getDevice().getName() == null
                || scanResult.getScanRecord().scanBytes == null || scanResult.getScanRecord().scanBytes.length < 9) {
            return;
        }
        byte[] reals = Arrays.copyOf(scanResult.getScanRecord().scanBytes, 9);
        String scanFlag = ByteUtils.toHexString(scanResult.getScanRecord().scanBytes);
        // A result is reported only if its hex text contains one of four signature patterns; the
        // outer condition checks nothing else about the payload.
        if (scanFlag.contains("02 01 06 03 03 0a a0")
                || scanFlag.contains("d6 05 02 00") || scanFlag.contains("15 ff d6 05 41 54") || scanFlag.contains("d6 06 02 00")) {
            BleDevice bleDevice = new BleDevice();
            bleDevice.bleName = scanResult.getDevice().getName() == null ? "Unnamed" : scanResult.getDevice().getName();
            bleDevice.bleMac = scanResult.getDevice().getAddress();
            bleDevice.bleRssi = scanResult.getRssi();
            // rawDataFlag keeps the whole record as uppercase hex without spaces.
            bleDevice.rawDataFlag = scanFlag.replaceAll(" ", "").toUpperCase();

            // The branches are tested in this order, so a record matching several patterns takes
            // the first one's status: 1, then 4, then 239. The final else is reached only through
            // the one outer pattern not tested here, and gives 2.
            if (scanFlag.contains("02 01 06 03 03 0a a0")) {
                bleDevice.extraStatus = 1;
                // Only the first and last branches let isSmartBoxDevice raise the status to 3.
                if (bleDevice.isSmartBoxDevice()) {
                    bleDevice.extraStatus = 3;
                }

            } else if (scanFlag.contains("d6 06 02 00")) {
                String rawDataFlag = bleDevice.rawDataFlag;
                String bleMac = bleDevice.bleMac;
                if (rawDataFlag != null && bleMac != null) {
                    // 删除MAC地址中的“：”
                    bleMac = bleMac.replace(":", "");
                    bleMac = bleMac.toUpperCase();
                    rawDataFlag = rawDataFlag.toUpperCase();
                    if (rawDataFlag.contains(bleMac)) {
                        String[] result = rawDataFlag.split(bleMac);
                        if (result.length > 1) {
                            rawDataFlag = result[1];
                            if (rawDataFlag.length() > 20) {
                                rawDataFlag = rawDataFlag.substring(6, 22); // 取16位（8byte）
                                if (!rawDataFlag.matches("0+")) {
                                    // 逐字节校验是否为十六进制
                                    for (int i = 0; i < rawDataFlag.length(); ) {
                                        try {
                                            int index = i + 2;
                                            String substring = rawDataFlag.substring(i, index);
                                            Integer.parseInt(substring, 16);
                                            i = index;
                                        } catch (Exception e) {
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                bleDevice.extraStatus = 4;
            } else if (scanFlag.contains("15 ff d6 05 41 54")) {
                bleDevice.extraStatus = 239;
            } else {
                bleDevice.extraStatus = 2;
                if (bleDevice.isSmartBoxDevice()) {
                    bleDevice.extraStatus = 3;
                }
            }
            if (bleDevice.bleName != null && !bleDevice.bleName.isEmpty()
                    && bleDevice.bleName != null && bleDevice.bleName.length() != 0) {
                // Every listener still reachable receives the same BleDevice object.
                Iterator iter = listeners.iterator();
                while (iter.hasNext()) {
                    WeakReference<PayloadListener> lsnrRef = (WeakReference<PayloadListener>) iter.next();
                    if (lsnrRef.get() != null) {
                        ((PayloadListener) lsnrRef.get()).onPayload(bleDevice);
                    }
                }
            }
        }
    }

    /**
     * Compares by identity; collected entries never match, so a listener counts as registered only
     * while it is still reachable.
     */
    public final boolean hasListener(PayloadListener listener) {
        boolean hasListener = false;

        for (Iterator iterator = listeners.iterator(); iterator.hasNext(); ) {
            WeakReference<PayloadListener> listenerRef = (WeakReference<PayloadListener>) iterator.next();

            if ((listenerRef.get()) != null) {
                PayloadListener item = (PayloadListener) listenerRef.get();
                if (item == listener) {
                    hasListener = true;
                    break;
                }
            }
        }

        return hasListener;
    }

    /**
     * MAC narrows both the bonded-device match and the throttle. In the bonded check, a null or
     * all-whitespace MAC accepts any connected device; otherwise the address must match exactly.
     * For the interval, only null or empty gives 10 seconds; anything else gives 5. With isActive
     * false, the bonded-device check is skipped.
     */
    public final void startScan(String MAC, boolean isActive) {
        if (this.bluetoothAdapter != null && this.bluetoothAdapter.isEnabled()) {
            if (this.bluetoothAdapter != null && this.bluetoothAdapter.isEnabled()) {
                if (isActive) {
                    Set<BluetoothDevice> bondedDevices = this.bluetoothAdapter.getBondedDevices();

                    // Any non-zero result counts as denied, which skips the bonded-device path and
                    // falls through to scanning.
                    boolean isPermissionDenied = PermissionChecker.checkSelfPermission(context, "android.permission.BLUETOOTH_CONNECT") != 0;

                    if (!bondedDevices.isEmpty() && !isPermissionDenied) {
                        Iterator iter = bondedDevices.stream().iterator();
                        l6_2.b(l6_2.d, new Object[]{"ScanBleService", "已绑定设备"});

                        while (iter.hasNext()) {
                            BluetoothDevice device = (BluetoothDevice) iter.next();
                            String name = device.getName();

                            //过滤，只有名字不为空，且为低功耗蓝牙的设备
                            if (name != null && name.length() != 0 && device.getType() == BluetoothDevice.DEVICE_TYPE_LE) {
                                BluetoothManager bluetoothManager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
                                int cur = bluetoothManager.getConnectionState(device, BluetoothProfile.GATT);
                                l6_2.b(l6_2.d, new Object[]{"ScanBleService", "设备：" + device.getAddress() + " 名字：" + device.getName() + "是否绑定：" + (device.getBondState() == BluetoothDevice.BOND_BONDED) + " 类型 = " + device.getType() + " 连接状态 = " + cur});

                                //并且连接状态已经是搜索的设备
                                if (cur == BluetoothProfile.STATE_CONNECTED && (MAC == null || "".equals(MAC.trim()) || MAC.equals(device.getAddress()))) {
                                    BleDevice bleDevice = new BleDevice();
                                    bleDevice.bleMac = device.getAddress();
                                    bleDevice.bleName = device.getName();
                                    BleGattManager.getInstance().connect(bleDevice);
                                    return;
                                }
                            }
                        }
                    }
                }
                long intervalTime = 5 * 1000;
                if (MAC == null || MAC.isEmpty()) {
                    intervalTime = 10 * 1000;
                }

                long time = System.currentTimeMillis() - this.lastScanTime; //当前时间减去上一次扫描时间
                l6_2.b(l6_2.d, new Object[]{"ScanBleService", "是否正在扫描：" + this.scanning + " 上次扫面时间差：" + time});
                // Example: MAC null and last start 4 s ago give interval 10000 and elapsed 4000,
                // so no scan starts and a retry is posted in 6000 ms. The very first call passes
                // because lastScanTime starts at 0.
                if (!this.scanning && System.currentTimeMillis() - this.lastScanTime >= intervalTime) {
                    this.scanning = true;
                    this.lastScanTime = System.currentTimeMillis();
                    ScanSettingsBuilder builder = new ScanSettingsBuilder();
                    builder.setScanMode(1);
                    builder.setCallbackType(1);


                    ScanSettings scanSettings = builder.build();
                    try {
                        l6_2.b(l6_2.d, new Object[]{"ScanBleService", "开始扫描设备"});
                        // Filters are left empty; matching relies on the pattern checks in
                        // onScanResult.
                        this.scanner.startScan(Collections.EMPTY_LIST, scanSettings, this, new Handler(Looper.getMainLooper()));
                        // Replacing any pending stop message bounds this scan to intervalTime,
                        // after which handleMessage calls stopScan.
                        this.scanHandler.removeMessages(0);
                        this.scanHandler.sendEmptyMessageDelayed(0, intervalTime);
                    } catch (Exception e) {
                        l6_2.b(l6_2.d, new Object[]{"ScanBleService", CommonHelpers.appendErrorMessage(e, new StringBuilder("开始扫描异常 "))});
                        // Resetting both fields lets the next call start at once instead of
                        // waiting out the interval.
                        this.scanning = false;
                        this.lastScanTime = 0;
                    }

                } else {
                    // While a scan runs nothing is scheduled; the pending stop message ends it.
                    if (!this.scanning) {
                        // Only one retry stays pending. The retry passes a null MAC, so it
                        // throttles on the 10-second interval even when the original request used
                        // 5.
                        this.scanHandler.removeMessages(1);
                        this.scanHandler.sendEmptyMessageDelayed(1, intervalTime - (System.currentTimeMillis() - this.lastScanTime));
                    }
                }
            } else {
                l6_2.b(l6_2.d, new Object[]{"ScanBleService", "蓝牙异常，不可用 "});
            }

        } else {
            l6_2.b(l6_2.d, new Object[]{"ScanBleService", "蓝牙未打开，不可用 "});
        }

    }

    public final void stopScan() {
        // The pending stop message is always cancelled, but scanner shutdown and onIdle happen
        // only while a scan is marked running, so a second call only cancels messages.
        this.scanHandler.removeMessages(0);
        if (this.scanning) {
            l6_2.b(l6_2.d, new Object[]{"ScanBleService", "停止蓝牙扫描"});
            this.scanning = false;

            try {
                // A failure to stop is logged and listeners are still told.
                this.scanner.stopScan(this);
            } catch (Exception ex) {
                l6_2.b(l6_2.d, new Object[]{"ScanBleService", CommonHelpers.appendErrorMessage(ex, new StringBuilder("扫描停止错误 "))});
            }

            l6_2.b(l6_2.d, new Object[]{"ScanBleService", "onScanFinish size " + this.listeners.size()});
            Iterator iter = this.listeners.iterator();

            while (iter.hasNext()) {
                WeakReference lsnrRef = (WeakReference) iter.next();
                if (lsnrRef.get() != null) {
                    ((PayloadListener) lsnrRef.get()).onIdle();
                }
            }

        }
    }

    /**
     * Removes only the first entry holding this exact listener, clearing its reference first;
     * entries whose listener was collected stay in the list.
     */
    public final void removeListener(PayloadListener listener) {
        if (this.hasListener(listener)) {
            WeakReference removeIter = null;

            Iterator iter = this.listeners.iterator();

            while (iter.hasNext()) {
                WeakReference lsnrRef = (WeakReference) iter.next();
                if (lsnrRef.get() != null && lsnrRef.get() == listener) {
                    removeIter = lsnrRef;
                    break;
                }
            }

            if (removeIter != null) {
                if (removeIter.get() == null) {
                    this.listeners.remove(removeIter);
                } else {
                    removeIter.clear();
                    this.listeners.remove(removeIter);
                }
            }
        }

    }


    @Override
    public final void handleMessage(Message msg) {
        l6_2.b(l6_2.d, new Object[]{"ScanBleService", "-------------收到handle-------------"});
        final int what = msg.what;
        // Other what codes are ignored.
        if (what == MESSAGE_CODE_STOP_SCAN) {
            // 停止蓝牙扫描
            this.stopScan();
        } else if (what == MESSAGE_CODE_RETRY_SCAN) {
            // 再次扫描（不走已绑定设备路径）
            this.startScan(null, false);
        }
    }
}
