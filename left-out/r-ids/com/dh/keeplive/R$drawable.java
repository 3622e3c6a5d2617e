/*
 * Holds integer resource ids for three keep-alive drawables; the private constructor keeps the
 * class from being instantiated.
 */
package com.dh.keeplive;

/**
 * R$drawable
 */
public final class R$drawable {
    public static int icon_keeplive_launcher = 2131231036;
    public static int icon_keeplive_small    = 2131231037;
    public static int icon_keeplive_trans    = 2131231038;

    private R$drawable() {
    }
}
