package com.google.android.gms.internal.mlkit_common;

import android.view.View;

import com.google.android.gms.internal.mlkit_vision_common.l6_2;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's helpers under this name: the log (h0 through channel c or e, as l6_2.b), the JL
 * protocol flag r (nothing in the app sets it, so it stays off), the view lookup Q, and l for a
 * list of colours.
 */
public final class u_2 {
    public static final l6_2 c = l6_2.d;
    public static final l6_2 e = l6_2.c;

    /** Whether the bound device speaks the JL protocol. */
    public static boolean r = false;

    private u_2() {
    }

    public static void h0(l6_2 channel, Object... parts) {
        l6_2.b(channel, parts);
    }

    public static <T extends View> T Q(int id, View root) {
        return root.findViewById(id);
    }

    public static List<Integer> l(int... colors) {
        List<Integer> list = new ArrayList<>(colors.length);
        for (int color : colors) {
            list.add(color);
        }
        return list;
    }
}
