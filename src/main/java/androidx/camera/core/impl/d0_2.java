package androidx.camera.core.impl;

import java.util.Collections;
import java.util.List;

/**
 * One built capture request: its capture callbacks a, its option sets b and its template type c;
 * e tells whether it uses the repeating surface.
 */
public final class d0_2 {
    public final List<Object> a;
    public final List<Object> b;
    public final int c;
    public final boolean e;

    public d0_2(List<Object> callbacks, List<Object> options, int template, boolean useRepeatingSurface) {
        this.a = Collections.unmodifiableList(callbacks);
        this.b = Collections.unmodifiableList(options);
        this.c = template;
        this.e = useRepeatingSurface;
    }
}
