/*
 * Holds two mipmap image ids, which Resources can load as drawables.
 */
package com.example.baselibrary;

public final class R$mipmap {
    public static int qrcode_default_grid_scan_line = 2131689974;
    public static int qrcode_default_scan_line = 2131689975;

    private R$mipmap() {
    }
}
