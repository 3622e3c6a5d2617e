package androidx.camera.core.impl;

import java.util.Comparator;

import app.ble2.PendingPacket;

/**
 * The app's comparator picked by kind. Kind 3 orders the packets of a multi-packet reply by their
 * serial index, so CommandHandler joins them in sending order.
 */
public final class b1_2 implements Comparator<PendingPacket> {
    public final int kind;

    public b1_2(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(PendingPacket a, PendingPacket b) {
        return Integer.compare(a.serialIndex, b.serialIndex);
    }
}
