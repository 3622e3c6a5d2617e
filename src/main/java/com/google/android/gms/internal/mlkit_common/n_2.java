package com.google.android.gms.internal.mlkit_common;

import android.content.Context;
import android.content.Intent;

import com.example.test.ui.sport.activity.SportNewDetailJLActivity;

/**
 * Opens the workout page for a sport that the device started, with its type and status as the
 * page reads them (sport_type, sport_status).
 */
public final class n_2 {
    private n_2() {
    }

    public static void a(Context context, int sportType, int status) {
        Intent intent = new Intent(context, SportNewDetailJLActivity.class);
        intent.putExtra("sport_type", sportType);
        intent.putExtra("sport_status", status);
        context.startActivity(intent);
    }
}
