package app.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.ring.ui.ViewActionHandler;
import com.example.test.XXApplication;
import com.google.android.gms.internal.mlkit_vision_barcode.kc_2;
import logging.Logger2;

import java.io.IOException;
import java.util.UUID;

/**
 * Opens the RFCOMM socket to one device on its own thread and posts the outcome to the main
 * thread as a BluetoothConnectTask, which starts the connection and send threads.
 */
@SuppressLint("MissingPermission")
public final class SppHost extends Thread {
    public final XXApplication context;
    public final BluetoothDevice device;
    public final UUID sppUuid;
    /** Its target is the SppConnectionManager that started this thread. */
    public final ViewActionHandler actionHandler;
    /** The same handler, under the name the thread-started task reads. */
    public final ViewActionHandler callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SppHost(XXApplication context, BluetoothDevice device, UUID sppUuid, ViewActionHandler actionHandler) {
        this.context = context;
        this.device = device;
        this.sppUuid = sppUuid;
        this.actionHandler = actionHandler;
        this.callback = actionHandler;
    }

    @Override
    public void run() {
        long threadId = getId();
        BluetoothSocket socket = null;
        boolean connected = false;
        if (device != null && sppUuid != null && kc_2.a(context)) {
            try {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                // Discovery slows a connect down, so it is stopped first.
                if (adapter != null && adapter.isDiscovering()) {
                    adapter.cancelDiscovery();
                }
                socket = device.createRfcommSocketToServiceRecord(sppUuid);
                socket.connect();
                connected = true;
            } catch (IOException | SecurityException e) {
                Logger2.log(Log.WARN, "SppManager", "-connectSpp- failed : " + e.getMessage());
                if (socket != null) {
                    try {
                        socket.close();
                    } catch (IOException ignored) {
                        // already broken
                    }
                }
                socket = null;
            }
        }
        mainHandler.post(new BluetoothConnectTask(this, threadId, connected, device, sppUuid, socket));
    }
}
