/*
 * Holds the menu resource IDs, type byte 0x0e, for inflating menu XML through
 * MenuInflater.inflate.
 */
package com.example.test;

public final class R$menu {
    public static int device_menu = 0x7f0e0000;
    public static int home_menu = 0x7f0e0001;
    public static int left_menu = 0x7f0e0002;
    public static int sport_menu = 0x7f0e0003;

    private R$menu() {
    }
}
