/*
 * Gives the shared application object, as XXApplication.getInstance returns it.
 */
package com.google.android.gms.internal.mlkit_vision_common;

import com.example.test.XXApplication;

/** The running application. */
public final class u_2 {
    private u_2() {
    }

    public static XXApplication a() {
        return XXApplication.getInstance();
    }
}
