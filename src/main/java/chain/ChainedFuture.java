package chain;

/** A future built as a chain of steps; completer ends it and may be set only once. */
public class ChainedFuture {
    public androidx.concurrent.futures.b completer;
}
