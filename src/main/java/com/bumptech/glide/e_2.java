package com.bumptech.glide;

import android.content.Context;
import android.content.Intent;

import com.example.test.ui.sport.activity.SportCountDownActivity;

/**
 * The app's own helper that opens the sport countdown for one sport type.
 */
public final class e_2 {
    private e_2() {}

    /** Starts SportCountDownActivity with the type in the "sport_type" extra. */
    public static void a(Context context, int sportType) {
        Intent intent = new Intent(context, SportCountDownActivity.class);
        intent.putExtra("sport_type", sportType);
        context.startActivity(intent);
    }
}
