/*
 * Holds ids of dimension resources. Resources.getDimension or getDimensionPixelSize turns each
 * into pixels for the display density.
 */
package com.example.baselibrary;

public final class R$dimen {
    public static int pickerview_textsize = 2131166042;
    public static int pickerview_topbar_btn_textsize = 2131166043;
    public static int pickerview_topbar_height = 2131166044;
    public static int pickerview_topbar_padding = 2131166045;
    public static int pickerview_topbar_title_textsize = 2131166046;

    private R$dimen() {
    }
}
