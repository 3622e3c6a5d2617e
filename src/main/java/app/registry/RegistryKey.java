package app.registry;

/** The key under which a Registry keeps the value of its entries. */
public final class RegistryKey {
    private RegistryKey() {
    }
}
