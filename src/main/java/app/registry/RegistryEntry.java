/*
 * Holds one value for a Registry, fixed at construction.
 */
package app.registry;

/** One registered value. */
public final class RegistryEntry {
    public final Object value;

    public RegistryEntry(Object value) {
        this.value = value;
    }
}
