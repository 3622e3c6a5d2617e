/*
 * Holds ids of style resources, which are applied as view styles or themes, for example passed to
 * a Dialog constructor.
 */
package com.example.baselibrary;

public final class R$style {
    public static int SmartRefreshStyle = 2131951956;
    public static int custom_dialog2 = 2131952397;
    public static int picker_view_scale_anim = 2131952399;
    public static int picker_view_slide_anim = 2131952400;

    private R$style() {
    }
}
