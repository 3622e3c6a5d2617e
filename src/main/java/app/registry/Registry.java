package app.registry;

import java.util.Map;

/** The values registered for a component, by key. */
public final class Registry {
    public Map entries;
}
