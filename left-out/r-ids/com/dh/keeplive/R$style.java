/*
 * Holds the integer resource id of one style; the class cannot be instantiated.
 */
package com.dh.keeplive;

/**
 * R$style
 */
public final class R$style {

    public static int OnePixTheme = 2131951903;

    private R$style() {
    }
}
