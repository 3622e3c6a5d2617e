package app.adapter3;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.inject.ValueProvider;

/**
 * A set whose values come from providers: until values exists the providers wait in pending;
 * afterwards each new provider's value goes straight into values.
 */
public final class LazyCollection {
    public final Set<ValueProvider> pending = Collections.newSetFromMap(new ConcurrentHashMap<>());
    public volatile Set<Object> values;
}
