package chain;

/** A future that combines the results of a list of futures; completer ends it and may be set only once. */
public class CombinedFuture {
    public androidx.concurrent.futures.b completer;
}
