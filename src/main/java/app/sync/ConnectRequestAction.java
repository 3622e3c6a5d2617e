/*
 * Handles an explicit request to connect to a device. It first tears down any DeviceConnectService
 * link and disconnects BleGattManager. Then it either only updates the binding flag for the same
 * active device, parks the device until a pending disconnect completes, or starts a fresh
 * connection at once. It always returns kotlin.Unit.INSTANCE.
 */
package app.sync;

import app.ble.device.BleDevice;
import app.ble3.BleGattManager;
import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import kotlin.Pair;
import function.ObjectProvider;

public final class ConnectRequestAction implements ObjectProvider {

    public final BleDevice targetDevice;
    public final boolean bind;

    public ConnectRequestAction(BleDevice targetDevice, boolean bind) {
        this.targetDevice = targetDevice; this.bind = bind;
    }

    @Override public final Object invoke() {
        BleDevice target = targetDevice;
        boolean isBind = bind;
        DeviceConnectService conn = DeviceConnectService.getInstance();
        // The other connection service is stopped first: its flags are cleared, its current device
        // is marked status 0, message 101 is removed and its GATT link is dropped without waiting.
        conn.enabled = false;
        conn.connecting = false;
        BleDevice connected = conn.currentDevice;
        if (connected != null) {
            connected.status = 0;
        }
        conn.handler.removeMessages(101);
        l6_2.c("DeviceConnectService", "disconnect 发送蓝牙状态 0");
        conn.mIsShowAutoToast = false;
        conn.mIsReconnecting = false;
        BleGattManager.getInstance().disconnect(false);
        RingConnectManager engine = RingConnectManager.INSTANCE;
        RingConnectManager.logEvent("connect_requested",
                "targetMac=" + target.bleMac + " isBind=" + isBind);
        RingConnectManager.unbinding = false;
        RingConnectManager.resumeAfterDisconnect = false;
        // The unbind and resume flags are cleared and pending retries cancelled before the
        // decision below, so an older retry cannot race the new request.
        engine.cancelRetry();
        // 相同设备已连接或连接中时只更新绑定标志并跳过
        boolean sameDeviceAlreadyActive = !RingConnectManager.disconnecting
                && (RingConnectManager.connecting || RingConnectManager.ready)
                && RingConnectManager.isCurrentDevice(target);
        // A skip leaves autoConnect and retryStep untouched. Only binding changes.
        if (sameDeviceAlreadyActive) {
            RingConnectManager.binding = isBind;
            RingConnectManager.logEvent("connect_skipped",
                    "reason=same_device_active binding_updated=" + isBind);
            return kotlin.Unit.INSTANCE;
        }
        // From here on the request is a real new connect. Automatic reconnect is switched off and
        // the retry counter restarts from 0.
        RingConnectManager.autoConnect = false;
        RingConnectManager.retryStep = 0;
        // Any link that is live or being torn down blocks a direct connect. The target is copied
        // and stored with its bind flag as pendingDevice, to be picked up after the disconnect
        // event.
        if (RingConnectManager.disconnecting || RingConnectManager.connecting || RingConnectManager.ready) {
            // 存盘新设备，待 disconnect 事件回调后再连接
            BleDevice snapshot = RingConnectManager.copyDevice(target);
            RingConnectManager.pendingDevice = new Pair<>(snapshot, isBind);
            RingConnectManager.logEvent("connect_deferred", "reason=wait_for_disconnect");
            // 如果还没发起断开（ready/connecting 态），这里发一次
            if (!RingConnectManager.disconnecting) {
                engine.disconnect();
            }
        } else {
            // When idle, the copied target becomes currentDevice and the connect starts at once.
            // For example, isBind true gives binding true and autoConnect false.
            RingConnectManager.currentDevice = RingConnectManager.copyDevice(target);
            RingConnectManager.binding = isBind;
            // 绑定阶段不自动回连
            RingConnectManager.autoConnect = !isBind;
            RingConnectManager.connect("explicit_connect");
        }
        return kotlin.Unit.INSTANCE;
    }
}
