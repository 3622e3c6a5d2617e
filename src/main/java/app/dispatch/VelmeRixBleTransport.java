/*
 * Extends the Nordic BLE manager with shared state that the dispatch classes read and write.
 * MtuTask and McuResponseCallback set mtu, ScanResultCallback sets connectedDevice, and
 * SendRequestTask reads both along with mcuCallback. send() builds a queued request whose task is
 * a SendRequestTask and whose dispatcher is bound to the same callback. d() runs on link loss: it
 * fails both mcuCallback channels, resets the link state and posts an ActionRunner to the request
 * handler. c() routes the manager's numeric log levels to an SLF4J-style logger.
 */
package app.dispatch;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.action.ActionRunner;
import app.device.callbacks.MultiPurposeHandler;
import app.velmerix.transport.VelmeRixCallback;

import java.util.LinkedList;
import java.util.UUID;

import no.nordicsemi.android.ble.n_2;
import no.nordicsemi.android.ble.t;
import no.nordicsemi.android.ble.w_2;
import no.nordicsemi.android.mcumgr.ble.exception.McuMgrDisconnectedException;

import sl.Logger;
import sl.LoggerFactory;

/**
 * VelmeRix transport over the BLE manager. mtu holds the largest frame send() accepts and is 0 while
 * disconnected.
 */
public final class VelmeRixBleTransport extends no.nordicsemi.android.ble.c_2 {
    public static final Logger LOG = LoggerFactory.getLogger(VelmeRixBleTransport.class);
    public BluetoothGattCharacteristic writeCharacteristic;
    public BluetoothGattCharacteristic notifyCharacteristic;
    /**
     * Null until a scan result arrives or after d(). send() then falls back to the constructor
     * device.
     */
    public BluetoothDevice connectedDevice;
    public int mtu;
    /**
     * Holds a transmit channel c and a receive channel d. Null means no usable link, and d()
     * clears it.
     */
    public no.nordicsemi.android.mcumgr.ble.callback.c_2 mcuCallback;
    public final MultiPurposeHandler pendingRequests = new MultiPurposeHandler(12);
    public final int maxPacketSize;
    public final byte[] initialFrame;
    /**
     * Guarded by this object's monitor, as SendRequestTask locks on the transport while iterating.
     */
    public final LinkedList listeners;
    public final Handler handler;
    public final BluetoothDevice device;
    public final BleUuids uuids;

    static {
        UUID serviceUuid = BleUuids.SERVICE_UUID;
        UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    }

    public VelmeRixBleTransport(Context context, BluetoothDevice bluetoothDevice) {
        this(context, bluetoothDevice, new Handler(Looper.getMainLooper()));
    }

    // The same main-thread handler is shared with the base manager.
    private VelmeRixBleTransport(Context context, BluetoothDevice bluetoothDevice, Handler handler) {
        super(context, handler);
        this.maxPacketSize = 498;
        this.initialFrame = new byte[]{(byte) 0, (byte) 0, (byte) 0, (byte) 1, (byte) 0, (byte) 0, (byte) -1, (byte) 6, (byte) -96};
        this.listeners = new LinkedList();
        this.handler = handler;
        this.device = bluetoothDevice;
        this.uuids = new BleUuids();
    }

    @Override
    public final void c(int level, String message) {
        Logger logger;
        switch (level) {
            case 2:
                logger = LOG;
                logger.trace(message);
                break;
            case 3:
                logger = LOG;
                logger.debug(message);
                break;
            case 4:
                logger = LOG;
                logger.info(message);
                break;
            case 5:
                logger = LOG;
                logger.warn(message);
                break;
            case 6:
            case 7:
                logger = LOG;
                logger.error(message);
                break;
            default:
                return;
        }
    }

    @Override
    public final void d() {
        no.nordicsemi.android.mcumgr.ble.callback.c_2 velmeRixCallback = this.mcuCallback;
        if (velmeRixCallback != null) {
            McuMgrDisconnectedException disconnected = new McuMgrDisconnectedException();
            // Both channels are failed with McuMgrDisconnectedException before the reference is
            // dropped. After that, McuResponseCallback ignores incoming data.
            velmeRixCallback.c.e(disconnected, false);
            velmeRixCallback.d.e(disconnected, false);
        }
        this.mcuCallback = null;
        this.writeCharacteristic = null;
        this.notifyCharacteristic = null;
        // With mtu at 0, SendRequestTask rejects every non-empty payload until a new size is set.
        this.mtu = 0;
        this.connectedDevice = null;
        ActionRunner runnable = new ActionRunner(this, 14);
        b.t(runnable);
    }

    // Cancels pending requests with reason -7 and then disconnects.
    public final void cancelAndDisconnect() {
        no.nordicsemi.android.ble.b requestHandler = this.b;
        requestHandler.c(-7);
        requestHandler.h = false;
        BluetoothDevice bluetoothDevice = requestHandler.b;
        if (bluetoothDevice != null) {
            if (requestHandler.o) {
                requestHandler.d.c(5, "Request cancelled");
                t currentRequest = requestHandler.x;
                // Both the current request and the awaited B request get status -7. B is cleared
                // so it cannot be failed a second time.
                if (currentRequest instanceof w_2) {
                    ((w_2) currentRequest).b(bluetoothDevice, -7);
                }
                w_2 awaitedRequest = requestHandler.B;
                if (awaitedRequest != null) {
                    awaitedRequest.b(bluetoothDevice, -7);
                    requestHandler.B = null;
                }
                t request = requestHandler.x;
                // Passes true when there is no current request or its m flag is set.
                requestHandler.r(request == null || request.m);
            }
            w_2 connectRequest = requestHandler.w;
            // A pending connect request is also failed with -7 and cleared, and then i() is called
            // on the handler.
            if (connectRequest != null) {
                connectRequest.b(bluetoothDevice, -7);
                requestHandler.w = null;
                requestHandler.i();
            }
        }
        b().a();
    }

    public final void send(byte[] data, long timeout, Class responseType, VelmeRixCallback callback) {
        // The handler's n flag decides whether SendRequestTask skips the listener walk.
        boolean skipListeners = this.b.n;
        BluetoothDevice device = this.connectedDevice;
        if (device == null) {
            device = this.device;
        }
        // Example: before any scan result, connectedDevice is null, so the request targets the
        // device given to the constructor.
        n_2 queue = a(device);
        queue.f = new SendRequestTask(this, skipListeners, data, callback, timeout, responseType);
        queue.g = new CallbackDispatcher(0, this, callback);
        // s and t are set on the request before a() enqueues it.
        queue.s = 3;
        queue.t = 500;
        queue.a();
    }
}
