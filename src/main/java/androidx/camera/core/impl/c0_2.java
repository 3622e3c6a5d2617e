package androidx.camera.core.impl;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one capture request (d0_2): c is the template type, e whether the repeating surface is
 * used, a the capture callbacks; c(options) adds an option set, b(callback) a capture callback
 * once, d() builds the request.
 */
public final class c0_2 {
    public int c = -1;
    public boolean e;
    public final List<Object> a = new ArrayList<>();
    private final List<Object> options = new ArrayList<>();

    public void c(Object implementationOptions) {
        options.add(implementationOptions);
    }

    public void b(Object callback) {
        if (!a.contains(callback)) {
            a.add(callback);
        }
    }

    public d0_2 d() {
        return new d0_2(new ArrayList<>(a), new ArrayList<>(options), c, e);
    }
}
