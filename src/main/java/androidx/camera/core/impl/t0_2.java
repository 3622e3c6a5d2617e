package androidx.camera.core.impl;

import androidx.lifecycle.a0_2;

import java.util.concurrent.atomic.AtomicBoolean;

/** Links an observable to the live value b; values reach b only while a is true. */
public final class t0_2 {
    public final AtomicBoolean a = new AtomicBoolean(true);
    public final a0_2 b;

    public t0_2(a0_2 b) {
        this.b = b;
    }
}
