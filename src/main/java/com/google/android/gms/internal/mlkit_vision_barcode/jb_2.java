package com.google.android.gms.internal.mlkit_vision_barcode;

import app.sync.MuslimCountSaveTask;

/**
 * Saves a count pushed by the ring: the day's total as of the given hour, merged into that day's
 * hourly record for the user and device, stamped with the time of saving.
 */
public final class jb_2 {
    private jb_2() {
    }

    public static void a(int hour, String userId, int total, String mac, String date) {
        new MuslimCountSaveTask(mac, userId, date, total, hour, System.currentTimeMillis()).run();
    }
}
