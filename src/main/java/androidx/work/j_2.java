package androidx.work;

/**
 * The result that marks the work as failed; it is not retried.
 */
public final class j_2 extends ListenableWorker.Result {
    @Override
    public String toString() {
        return "Failure";
    }
}
