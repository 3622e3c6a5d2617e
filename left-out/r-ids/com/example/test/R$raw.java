/*
 * Holds a raw resource ID, type 0x11, which can be opened as a stream through
 * Resources.openRawResource.
 */
package com.example.test;

public final class R$raw {
    public static int welcome = 0x7f110002;

    private R$raw() {
    }
}
