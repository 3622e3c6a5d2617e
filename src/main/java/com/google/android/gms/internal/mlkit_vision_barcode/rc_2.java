package com.google.android.gms.internal.mlkit_vision_barcode;

import bluetooth.listener.BleCallbacks;

/** One BLE event waiting for delivery; [a] hands it to a listener. */
public abstract class rc_2 {
    public abstract void a(BleCallbacks listener);
}
