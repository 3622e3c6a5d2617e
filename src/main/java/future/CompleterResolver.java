package future;

/**
 * Starts the work behind a future and keeps the completer that ends it; returns a label of the
 * operation for debugging.
 */
public interface CompleterResolver {
    Object attachCompleter(androidx.concurrent.futures.b completer);
}
