/*
 * Applies a finished connection attempt to the SppConnectionManager behind the owner's action
 * handler. On success it records the device, makes sure a ConnectThread exists for the device and
 * UUID and that a send thread runs, then sets state 2. On failure it only sets state 0.
 */
package app.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import app.ring.ui.ViewActionHandler;
import app.util.factory.DeviceActionDispatcher;

import java.util.UUID;

/**
 * 连接结果回调：清理连接线程引用；连接成功时启动连接线程与发送线程，并更新连接状态。
 */
public final class BluetoothConnectTask implements Runnable {
    public final SppHost owner;
    public final long threadId;
    public final boolean connect;
    public final BluetoothDevice device;
    public final UUID sppUuid;
    public final BluetoothSocket socket;

    public BluetoothConnectTask(SppHost host, long threadId, boolean result,
                                BluetoothDevice device, UUID sppUUID, BluetoothSocket socket) {
        this.owner = host;
        this.threadId = threadId;
        this.connect = result;
        this.device = device;
        this.sppUuid = sppUUID;
        this.socket = socket;
    }

    @Override
    public void run() {
        SppConnectionManager manager = (SppConnectionManager) owner.actionHandler.getTarget();
        Thread connectingThread = manager.connectingThread;
        // Matching the thread id keeps a result from an older attempt from clearing the reference
        // to a newer attempt that is still connecting.
        if (connectingThread != null && connectingThread.getId() == threadId) {
            manager.connectingThread = null;
        }

        if (connect) {
            manager.targetDevice = device;
            // With a null device the previous targetSocket is kept.
            if (device != null) {
                manager.targetSocket = null;
            }

            // create a ConnectThread if none exists
            if (manager.findThread(device, sppUuid) == null) {
                DeviceActionDispatcher dispatcher = new DeviceActionDispatcher(manager, 5);
                ConnectThread connectThread = new ConnectThread(
                        manager.appContext, device, sppUuid, socket, dispatcher);
                String key = SppConnectionManager.threadKey(device, sppUuid);
                // If threadKey returns null, the ConnectThread still starts but is not stored in
                // connectThreads.
                if (key != null) {
                    manager.connectThreads.put(key, connectThread);
                }
                connectThread.start();
            }

            // start the send thread if none is running
            if (manager.sendThread == null) {
                // This handler wraps the manager; ThreadCleanupTask later calls getTarget on it to
                // reach the manager and clear sendThread.
                ViewActionHandler sendHandler = new ViewActionHandler(manager, 27);
                SendSppDataThread sendThread = new SendSppDataThread(manager.appContext, manager, sendHandler);
                manager.sendThread = sendThread;
                sendThread.start();
            }

            manager.setState(device, sppUuid, 2);
        } else {
            manager.setState(device, sppUuid, 0);
        }
    }
}
