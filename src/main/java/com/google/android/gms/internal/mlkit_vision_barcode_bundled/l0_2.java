package com.google.android.gms.internal.mlkit_vision_barcode_bundled;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A message of the app's message runtime. Each message class registers its default instance
 * with h() and answers the runtime's requests in m(method, argument); the requests are
 * 1 the memoized initialized flag, 2 set that flag, 3 the message's layout, 4 a new instance,
 * 5 a new builder and 6 the default instance.
 */
public abstract class l0_2 implements c1_2 {
    private static final Map<Class<?>, l0_2> DEFAULT_INSTANCES = new ConcurrentHashMap<>();

    /** Registers the default instance of a message class. */
    public static <T extends l0_2> void h(Class<T> type, T defaultInstance) {
        DEFAULT_INSTANCES.put(type, defaultInstance);
    }

    /** The registered default instance of a message class, or null. */
    public static l0_2 defaultInstanceOf(Class<?> type) {
        return DEFAULT_INSTANCES.get(type);
    }

    public abstract Object m(int method, l0_2 argument);

    /** A new builder for this message type. */
    public final Object d() {
        return m(5, null);
    }
}
