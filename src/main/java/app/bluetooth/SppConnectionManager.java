package app.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import app.ble.callback.BleCallbackDispatcher;
import app.ble.callback.BleOwnerHolder;
import app.ring.ui.ViewActionHandler;
import com.example.test.XXApplication;
import com.google.android.gms.internal.mlkit_vision_barcode.be_2;
import com.google.android.gms.internal.mlkit_vision_barcode.kc_2;
import com.jieli.jl_bt_ota.impl.RcspAuth;
import app.bluetooth2.BluetoothCallback;
import logging.Logger2;
import util.BluetoothUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The classic-Bluetooth (SPP) link to a device: bonds, opens the RFCOMM socket (SppHost), keeps
 * one ConnectThread a device and UUID for reading and one SendSppDataThread for writing, and
 * tells its listeners of each state change and each packet. States: 0 disconnected, 1
 * connecting, 2 connected.
 */
@SuppressLint("MissingPermission")
public final class SppConnectionManager implements SppTransport {
    /** The serial-port profile's UUID. */
    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /** The UUID the connector connects with. */
    public static final UUID defaultUuid = SPP_UUID;
    /** The UUID whose data the OTA link reads. */
    public static final UUID C_UUID = SPP_UUID;

    private static final long BOND_TIMEOUT = 30000L;
    private static final long CONNECT_TIMEOUT = 20000L;

    public static volatile SppConnectionManager instance;

    public final XXApplication context;
    public final XXApplication appContext;
    public final BluetoothAdapter bluetoothAdapter;
    public final Handler handler;
    public final SppCallbackManager callbacks = new SppCallbackManager();
    public final Map<String, ConnectThread> connectThreads = new ConcurrentHashMap<>();
    private final Map<String, Integer> states = new HashMap<>();
    public final RcspAuth authenticator;

    /** The UUID of the link being set up or last connected. */
    public UUID uuid = defaultUuid;
    public volatile Thread connectingThread;
    public volatile SendSppDataThread sendThread;
    public BluetoothDevice targetDevice;
    public BluetoothSocket targetSocket;
    public BluetoothDevice connectedDevice;
    public BluetoothDevice authenticatedDevice;

    public SppConnectionManager(XXApplication context) {
        this.context = context;
        this.appContext = context;
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        this.handler = new Handler(Looper.getMainLooper(), new SppMessageHandler(this, 0));
        SppAuthDataCallback sender = new SppAuthDataCallback(this);
        SppAuthListener authListener = new SppAuthListener(this, 0);
        this.authenticator = new RcspAuth(sender::checkAuthResponse, new RcspAuth.OnRcspAuthListener() {
            @Override
            public void onInitResult(boolean result) {
                authListener.onUpgradeResult(result);
            }

            @Override
            public void onAuthFailed(BluetoothDevice device, int code, String message) {
                authListener.onError(device, code, message);
            }
        });
    }

    public BluetoothDevice getConnectedDevice() {
        return connectedDevice;
    }

    public SppCallbackManager getCallbackManager() {
        return callbacks;
    }

    /** The key of one device and UUID in connectThreads; null when either is missing. */
    public static String threadKey(BluetoothDevice device, UUID sppUuid) {
        if (device == null || sppUuid == null) {
            return null;
        }
        return device.getAddress() + "_" + sppUuid;
    }

    public ConnectThread findThread(BluetoothDevice device, UUID sppUuid) {
        String key = threadKey(device, sppUuid);
        return key == null ? null : connectThreads.get(key);
    }

    public int getState(BluetoothDevice device, UUID sppUuid) {
        String key = threadKey(device, sppUuid);
        Integer state = key == null ? null : states.get(key);
        return state == null ? 0 : state;
    }

    /** True while the socket to this device and UUID is still being opened. */
    public boolean isConnectionInProgress(BluetoothDevice device, UUID sppUuid) {
        Thread thread = connectingThread;
        if (!(thread instanceof SppHost) || !thread.isAlive()) {
            return false;
        }
        SppHost host = (SppHost) thread;
        return host.device != null && host.device.equals(device) && host.sppUuid != null && host.sppUuid.equals(sppUuid);
    }

    /**
     * Starts the link: an unbonded device is bonded first (the bond timeout message then goes on
     * or gives up), a bonded one gets its socket opened. False when nothing could be started.
     */
    public boolean connect(BluetoothDevice device, UUID sppUuid) {
        if (device == null || sppUuid == null) {
            return false;
        }
        if (bluetoothAdapter == null || !BluetoothUtil.isBluetoothEnabled() || !kc_2.a(context)) {
            Logger2.log(Log.WARN, "SppManager", "-connect- Bluetooth is not usable.");
            return false;
        }
        if (findThread(device, sppUuid) != null) {
            setState(device, sppUuid, 2);
            return true;
        }
        if (device.getBondState() == BluetoothDevice.BOND_BONDED && connectingThread != null
                && !isConnectionInProgress(device, sppUuid)) {
            Logger2.log(Log.WARN, "SppManager", "-connect- a connection is in progress.");
            return false;
        }
        uuid = sppUuid;
        setState(device, sppUuid, 1);
        if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
            if (!device.createBond()) {
                setState(device, sppUuid, 0);
                return false;
            }
            handler.sendMessageDelayed(timeoutMessage(1023, device, sppUuid), BOND_TIMEOUT);
            return true;
        }
        handleSppConnection(device, sppUuid);
        return true;
    }

    /** Opens the socket to a bonded device on an SppHost thread, one attempt at a time. */
    public void handleSppConnection(BluetoothDevice device, UUID sppUuid) {
        handler.removeMessages(1023);
        if (findThread(device, sppUuid) != null) {
            setState(device, sppUuid, 2);
            return;
        }
        if (connectingThread != null) {
            Logger2.log(Log.WARN, "SppManager", "-handleSppConnection- a connection is in progress.");
            return;
        }
        uuid = sppUuid;
        setState(device, sppUuid, 1);
        SppHost host = new SppHost(appContext, device, sppUuid, new ViewActionHandler(this, 27));
        connectingThread = host;
        host.start();
        handler.sendMessageDelayed(timeoutMessage(1024, device, sppUuid), CONNECT_TIMEOUT);
    }

    private Message timeoutMessage(int what, BluetoothDevice device, UUID sppUuid) {
        Message msg = handler.obtainMessage(what, device);
        Bundle data = new Bundle();
        data.putSerializable("spp_uuid", sppUuid);
        msg.setData(data);
        return msg;
    }

    /** Closes the link to the device on this UUID, or on every UUID when sppUuid is null. */
    public void disconnect(BluetoothDevice device, UUID sppUuid) {
        if (device == null) {
            return;
        }
        for (Map.Entry<String, ConnectThread> entry : connectThreads.entrySet()) {
            ConnectThread thread = entry.getValue();
            if (device.equals(thread.device) && (sppUuid == null || sppUuid.equals(thread.sppUuid))) {
                setState(device, thread.sppUuid, 0);
            }
        }
        if (sppUuid != null && getState(device, sppUuid) != 0) {
            setState(device, sppUuid, 0);
        }
    }

    public void setConnectionState(BluetoothDevice device, UUID sppUuid, int state) {
        setState(device, sppUuid, state);
    }

    /** Records the state, closes the reader on 0, and tells the listeners when it changed. */
    public void setState(BluetoothDevice device, UUID sppUuid, int state) {
        String key = threadKey(device, sppUuid);
        if (key == null) {
            return;
        }
        Integer old = states.put(key, state);
        if (state != 1) {
            handler.removeMessages(1024);
        }
        if (state == 2) {
            connectedDevice = device;
            uuid = sppUuid;
        } else if (state == 0) {
            ConnectThread thread = connectThreads.remove(key);
            if (thread != null) {
                thread.cancel();
            }
            if (device.equals(connectedDevice)) {
                connectedDevice = null;
            }
            if (device.equals(authenticatedDevice)) {
                authenticatedDevice = null;
            }
        }
        if (old != null && old == state) {
            return;
        }
        Logger2.log(Log.INFO, "SppManager", "-setState- device = " + BluetoothUtil.printDeviceInfo(context, device)
                + ", sppUUID = " + sppUuid + ", state = " + state);
        callbacks.dispatch(new be_2() {
            @Override
            public void a(Object listener) {
                BleCallbackDispatcher dispatcher = ((BleOwnerHolder) listener).owner.callbacks;
                if (state == 0) {
                    dispatcher.onDisconnected(device, 1, state);
                } else {
                    dispatcher.onConnected(device, 1, state);
                }
            }
        });
    }

    /**
     * Queues the auth bytes on the send thread; the callback hears whether they went out. Without
     * a send thread the callback hears false at once.
     */
    public void sendAuthData(BluetoothDevice device, UUID sppUuid, byte[] data, BluetoothCallback callback) {
        SendSppDataThread thread = sendThread;
        if (thread == null || !thread.running) {
            if (callback != null) {
                callback.onConnectionChanged(device, sppUuid, false);
            }
            return;
        }
        SppSendTask task = new SppSendTask();
        task.device = device;
        task.sppUuid = sppUuid;
        task.data = data;
        task.callback = callback;
        synchronized (thread.queue) {
            thread.queue.add(task);
            thread.queue.notifyAll();
        }
    }

    /** Writes data on the open socket; false when this device and UUID have none. */
    public boolean sendData(BluetoothDevice device, UUID sppUuid, byte[] data) throws IOException {
        ConnectThread thread = findThread(device, sppUuid);
        if (thread == null || data == null) {
            return false;
        }
        thread.write(data);
        return true;
    }
}
