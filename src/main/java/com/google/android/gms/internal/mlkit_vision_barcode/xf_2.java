package com.google.android.gms.internal.mlkit_vision_barcode;

import android.util.Log;

import java.util.UUID;

/**
 * Logs the barcode events of one library; c is the session the events belong to. Events are
 * written to the device log, not uploaded.
 */
public final class xf_2 {
    private final String library;
    private final String sessionId = UUID.randomUUID().toString();

    public xf_2(String library) {
        this.library = library;
    }

    public String c() {
        return sessionId;
    }

    /** Builds the event from source and logs it under eventName. */
    public void b(wf_2 source, zzrc eventName) {
        a(source.zza(), eventName, sessionId);
    }

    /** Logs an event that is already built. */
    public void a(Object event, zzrc eventName, String session) {
        Log.d("MlKitBarcode", library + " " + eventName + " session=" + session + " " + event);
    }
}
