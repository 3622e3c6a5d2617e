/*
 * Holds one integer resource id; Resources.getInteger returns its configured value.
 */
package com.example.baselibrary;

public final class R$integer {
    public static int animation_default_duration = 2131427330;

    private R$integer() {
    }
}
