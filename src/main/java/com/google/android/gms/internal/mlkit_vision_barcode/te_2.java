package com.google.android.gms.internal.mlkit_vision_barcode;

import android.view.View;

/** The view lookup that the bindings use: the view with this id inside the root, or null. */
public final class te_2 {
    private te_2() {
    }

    public static <T extends View> T a(int id, View root) {
        return root.findViewById(id);
    }
}
