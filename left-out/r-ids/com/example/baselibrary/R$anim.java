/*
 * Holds four animation resource ids as static ints, one per animation, read by field name.
 */
package com.example.baselibrary;

public final class R$anim {
    public static int pickerview_dialog_scale_in = 2130772003;
    public static int pickerview_dialog_scale_out = 2130772004;
    public static int pickerview_slide_in_bottom = 2130772005;
    public static int pickerview_slide_out_bottom = 2130772006;

    private R$anim() {
    }
}
