package com.example.blesdk.blering;

import android.bluetooth.BluetoothGatt;

import app.ble.PassthroughChannel;

import com.example.test.utils.MultiPurposeHolder;

public final class ExternalWriteTask implements Runnable {
    public final long session;
    public final byte[] data;
    public final MultiPurposeHolder callback;

    public ExternalWriteTask(long session, byte[] data, MultiPurposeHolder callback) {
        this.session = session;
        this.data = data;
        this.callback = callback;
    }

    @Override
    public final void run() {
        PassthroughChannel channel = RingConnectGatt.channels.get(session);
        // A write is rejected if the session has no channel, the channel is ready for another
        // session, the link is down, or data is empty or larger than payloadSize (20 bytes before
        // MTU negotiation). The callback then gets GATT_FAILURE (257) and false.
        if (channel != null && channel.getReadySessionId() == RingConnectGatt.sessionId && RingConnectGatt.connected && data.length != 0 && data.length <= RingConnectGatt.payloadSize) {
            // Incrementing ioCounter gives every request its own task id.
            GattIoRequest request = new GattIoRequest(RingConnectGatt.ioCounter += 1L, RingConnectGatt.sessionId,
                    RingConnectBleService.IoType.EXTERNAL_WRITE, data, session, channel.getServiceUuid(), channel.getWriteUuid(),
                    callback, 0L, 768);

            // The IO queue is only changed under the lock. Both queues are processed afterwards so
            // the write starts if the link is idle.
            synchronized (RingConnectGatt.lock) {
                RingConnectGatt.ioQueue.addLast(request);
            }
            RingConnectGatt gattService = RingConnectGatt.instance;
            gattService.processInitQueue();
            gattService.processIoQueue();
        } else {
            callback.onGattWrite(BluetoothGatt.GATT_FAILURE, false);
        }
    }
}
