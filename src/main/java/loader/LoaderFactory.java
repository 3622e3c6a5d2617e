package loader;

/**
 * Builds a Loader from the registry; release is called when the factory is removed.
 */
public interface LoaderFactory {
    Loader build(LoaderRegistry registry);

    default void release() {
    }
}
