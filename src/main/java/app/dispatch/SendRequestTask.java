/*
 * Runs a request that send() has queued. Unless skipped, it first walks the transport's listeners
 * under the transport's lock. It then rejects payloads larger than the transport's mtu through the
 * callback. Otherwise it wraps the callback in a ResponseHandler and enqueues a request with the
 * timeout on the transmit channel of mcuCallback. Replies and failures later come back through
 * that ResponseHandler.
 */
package app.dispatch;

import java.util.Iterator;

import app.velmerix.transport.VelmeRixCallback;

import firmware.StateListener;

import channels.BufferFullResult;

import no.nordicsemi.android.mcumgr.exception.InsufficientMtuException;

import blecallbacks.RequestTask;

public final class SendRequestTask implements RequestTask {
    public final VelmeRixCallback callback;
    public final long timeout;
    public final Class responseType;
    public final boolean skipListeners;
    public final byte[] payload;
    public final VelmeRixBleTransport transport;

    public SendRequestTask(VelmeRixBleTransport transport, boolean skipListeners, byte[] payload, VelmeRixCallback callback, long timeout, Class responseType) {
        this.transport = transport;
        this.skipListeners = skipListeners;
        this.payload = payload;
        this.callback = callback;
        this.timeout = timeout;
        this.responseType = responseType;
    }

    @Override
    public final void run() {
        VelmeRixBleTransport transport = this.transport;
        boolean skipListeners = this.skipListeners;
        byte[] payload = this.payload;
        VelmeRixCallback callback = this.callback;
        long timeout = this.timeout;
        Class responseType = this.responseType;
        if (!skipListeners) {
            // Iterates under the transport's monitor, so any code that changes listeners must hold
            // the same lock.
            synchronized (transport) {
                Iterator iterator = transport.listeners.iterator();
                while (iterator.hasNext()) {
                    ((StateListener) iterator.next()).getClass();
                }
            }
        }
        // Example: with mtu 244, a 300-byte payload calls onError with
        // InsufficientMtuException(300, 244), and nothing is sent. While mtu is 0 after d(), every
        // non-empty payload fails here.
        if (transport.mtu < payload.length) {
            callback.onError(new InsufficientMtuException(payload.length, transport.mtu));
            return;
        }
        no.nordicsemi.android.mcumgr.ble.callback.c_2 mcuCallback = transport.mcuCallback;
        ResponseHandler handler = new ResponseHandler(transport, payload, responseType, callback);
        // Throws NullPointerException if mcuCallback has been cleared by d().
        mcuCallback.getClass();
        no.nordicsemi.android.mcumgr.ble.callback.a_2 request = new no.nordicsemi.android.mcumgr.ble.callback.a_2(payload, timeout, handler);
        // A full transmit channel throws instead of calling the callback.
        if (mcuCallback.c.a(request) instanceof BufferFullResult) {
            throw new IllegalStateException("Cannot send request, transmit channel buffer is full.");
        }
    }
}
