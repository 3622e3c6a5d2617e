package com.google.android.gms.internal.mlkit_vision_common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.example.test.ui.mine.activity.WebContentActivity;

/** Opens a web page in the app's page screen, with its title; immersive hides the title bar. */
public final class o7_2 {
    private o7_2() {
    }

    public static void a(Context context, String title, String url, boolean immersive) {
        Intent intent = new Intent(context, WebContentActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("immersive", immersive);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
