package com.google.android.gms.internal.mlkit_vision_barcode;

import android.os.Build;
import android.view.View;
import android.view.Window;

/** Lays a window's content out edge to edge, under the status and navigation bars. */
public final class se_2 {
    private se_2() {
    }

    public static void a(Window window) {
        if (Build.VERSION.SDK_INT >= 30) {
            window.setDecorFitsSystemWindows(false);
        } else {
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }
    }
}
