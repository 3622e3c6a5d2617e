package com.google.android.gms.internal.mlkit_vision_barcode;

import android.app.Notification;
import android.content.Context;

import com.dh.keeplive.entity.NotificationConfig;

/** The keep-alive notification under its short name: a builds it from its settings. */
public final class ye_2 {
    private ye_2() {
    }

    public static Notification a(Context context, NotificationConfig config) {
        return config.build(context);
    }
}
