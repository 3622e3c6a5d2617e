package sync;

/** Work run while a guard (a database transaction or a lock) is held; execute returns its result. */
public interface ResultCallback {
    Object execute();
}
