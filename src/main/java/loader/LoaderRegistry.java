package loader;

/**
 * The set of loaders a factory may build on.
 */
public interface LoaderRegistry {
    /** The registered loader that turns modelClass into dataClass. */
    Loader build(Class<?> modelClass, Class<?> dataClass);
}
