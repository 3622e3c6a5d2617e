package app.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Looper;

import app.util.factory.DeviceActionDispatcher;
import com.example.test.XXApplication;
import logging.Logger2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.UUID;

/**
 * Holds one open SPP socket: reads what the device sends and hands it to the dispatcher, and
 * writes packets for the send thread. When the link breaks the manager sets the state to 0.
 */
public final class ConnectThread extends Thread {
    public final XXApplication context;
    public final BluetoothDevice device;
    public final UUID sppUuid;
    public final BluetoothSocket socket;
    /** Its target is the SppConnectionManager. */
    public final DeviceActionDispatcher dispatcher;
    private volatile boolean running;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ConnectThread(XXApplication context, BluetoothDevice device, UUID sppUuid, BluetoothSocket socket,
                         DeviceActionDispatcher dispatcher) {
        this.context = context;
        this.device = device;
        this.sppUuid = sppUuid;
        this.socket = socket;
        this.dispatcher = dispatcher;
    }

    @Override
    public synchronized void start() {
        running = true;
        super.start();
    }

    @Override
    public void run() {
        byte[] buffer = new byte[1024];
        try {
            InputStream in = socket.getInputStream();
            while (running) {
                int read = in.read(buffer);
                if (read < 0) {
                    break;
                }
                if (read > 0) {
                    dispatcher.onSppDataReceived(device, sppUuid, Arrays.copyOf(buffer, read));
                }
            }
        } catch (IOException e) {
            Logger2.log(running ? 5 : 3, "SppManager", "-ConnectThread- read ended : " + e.getMessage());
        }
        boolean lost = running;
        cancel();
        // A link the manager closed itself is already in state 0.
        if (lost) {
            SppConnectionManager manager = (SppConnectionManager) dispatcher.target;
            mainHandler.post(() -> manager.setState(device, sppUuid, 0));
        }
    }

    /** Writes one packet to the device; an IOException means the link is gone. */
    public void write(byte[] data) throws IOException {
        OutputStream out = socket.getOutputStream();
        out.write(data);
        out.flush();
    }

    public void cancel() {
        running = false;
        try {
            socket.close();
        } catch (IOException ignored) {
            // already closed
        }
    }
}
