/*
 * Holds ids of two drawable resources, loaded through Resources or Context.getDrawable.
 */
package com.example.baselibrary;

public final class R$drawable {
    public static int cv_bg_material = 2131230924;
    public static int selector_pickerview_btn = 2131231081;

    private R$drawable() {
    }
}
