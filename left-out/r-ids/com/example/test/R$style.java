/*
 * Holds the style and theme resource IDs, all under type byte 0x13, for calls such as setTheme or
 * for theme arguments. The fields are static and independent of one another.
 */
package com.example.test;

public final class R$style {
    public static int AppTheme = 0x7f130009;
    /**
     * Field order is not ID order here: AppThemeLight is 0x7f13000d, yet it is listed before
     * AppTheme_AppBarOverlay at 0x7f13000a, so nothing should rely on field position.
     */
    public static int AppThemeLight = 0x7f13000d;
    public static int AppTheme_AppBarOverlay = 0x7f13000a;
    public static int AppTheme_NoActionBar = 0x7f13000b;
    public static int AppTheme_PopupOverlay = 0x7f13000c;
    public static int ColorBackground = 0x7f1300ee;
    public static int FullTheme = 0x7f130112;
    public static int NavigationViewStyle = 0x7f13011e;
    public static int Theme_MyApp_Black = 0x7f130207;
    public static int Theme_MyApp_Pink = 0x7f130208;
    public static int Theme_MyApp_White = 0x7f130209;
    public static int bottom_dialog = 0x7f13030c;
    public static int normalDialog = 0x7f13030e;
    public static int racharge_dialog_animation = 0x7f130311;
    public static int style_horizontal_line = 0x7f130312;
    public static int style_horizontal_line_light = 0x7f130313;
    public static int style_title_tab = 0x7f130314;
    public static int textMax = 0x7f130315;

    private R$style() {
    }
}
