package no.nordicsemi.android.mcumgr.ble.callback;

import app.dispatch.ResponseHandler;

/** One request frame on its way: its bytes, how long to wait for the reply, and who hears it. */
public final class a_2 {
    public final byte[] a;
    public final long b;
    public final ResponseHandler c;

    public a_2(byte[] payload, long timeout, ResponseHandler handler) {
        this.a = payload;
        this.b = timeout;
        this.c = handler;
    }
}
