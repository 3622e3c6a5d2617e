// Stand-in for Glide's lifecycle that a request manager follows (com.github.bumptech.glide:glide, an
// AAR). b is the name the app's code uses for addListener; it keeps the listeners it is given.
package com.bumptech.glide.manager;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class RequestLifecycle {
    private final Set<Object> listeners = Collections.newSetFromMap(new WeakHashMap<>());

    public synchronized void b(Object listener) {
        listeners.add(listener);
    }
}
