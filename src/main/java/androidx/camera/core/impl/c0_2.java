package androidx.camera.core.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds one capture request: c is the template type, e whether the repeating surface is used;
 * c(options) adds options, b(callback) a capture callback, d() builds the request.
 */
public final class c0_2 {
    /** A built capture request. */
    public static final class Request {
        public final int template;
        public final boolean useRepeatingSurface;
        public final List<Object> options;
        public final List<k_2> callbacks;

        Request(int template, boolean useRepeatingSurface, List<Object> options, List<k_2> callbacks) {
            this.template = template;
            this.useRepeatingSurface = useRepeatingSurface;
            this.options = Collections.unmodifiableList(options);
            this.callbacks = Collections.unmodifiableList(callbacks);
        }
    }

    public int c = -1;
    public boolean e;
    private final List<Object> options = new ArrayList<>();
    private final List<k_2> callbacks = new ArrayList<>();

    public void c(Object implementationOptions) {
        options.add(implementationOptions);
    }

    public void b(k_2 callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public Request d() {
        return new Request(c, e, new ArrayList<>(options), new ArrayList<>(callbacks));
    }
}
