package com.google.android.gms.internal.mlkit_common;

import android.view.View;

import com.google.android.gms.internal.mlkit_vision_common.l6_2;
import com.google.android.gms.internal.mlkit_vision_common.w6_2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The app's helpers under this name: the log (h0 through channel c or e, as l6_2.b), the JL
 * protocol flag r (nothing in the app sets it, so it stays off), the view lookup Q, and l for a
 * list of colours; and the device-command facade w6_2 under the names some callers use.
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

    /** Registers a listener for the device's answers (w6_2.O). */
    public static void N0(Object listener) {
        w6_2.O(listener);
    }

    /** Removes a listener (w6_2.c). */
    public static void M(Object listener) {
        w6_2.c(listener);
    }

    /** Registers the listener for the answers to one command code (w6_2.N). */
    public static void M0(int code, Object listener) {
        w6_2.N(code, listener);
    }

    /** Asks the device for its firmware version (w6_2.f). */
    public static void U() {
        w6_2.f();
    }

    public static void E0(Object sportTarget) {
        w6_2.A(sportTarget);
    }

    public static void P(Object sportData) {
        w6_2.e(sportData);
    }

    public static void L0(Object person) {
        w6_2.L(person);
    }

    public static void z0(Object person) {
        w6_2.u(person);
    }

    public static void u0(Date date) {
        w6_2.r(date);
    }

    public static void v0(Date date) {
        w6_2.s(date);
    }

    /** The headset's command for these bytes; the bytes already carry the frame's header. */
    public static byte[] o(byte[] data) {
        return data;
    }
}
