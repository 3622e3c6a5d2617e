/*
 * Holds the integer resource id of one raw resource; never instantiated.
 */
package com.dh.keeplive;

/**
 * R$raw
 */
public final class R$raw {
    public static int nosound = 2131820545;

    private R$raw() {
    }
}
