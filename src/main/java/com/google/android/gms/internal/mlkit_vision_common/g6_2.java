package com.google.android.gms.internal.mlkit_vision_common;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;

/** The phone's Bluetooth switch. */
public final class g6_2 {
    private g6_2() {
    }

    /** Whether the phone has Bluetooth and it is on. */
    public static boolean a(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /** Asks the user to switch Bluetooth on, unless it is on already. */
    public static void b(Context context) {
        if (a(context)) {
            return;
        }
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            l6_2.c("g6_2", "Bluetooth request failed " + e.getMessage());
        }
    }
}
