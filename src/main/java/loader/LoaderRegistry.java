package loader;

/**
 * The set of loaders a factory may build on.
 */
public interface LoaderRegistry {
}
