package androidx.work;

/**
 * The result that asks for the work to be retried later.
 */
public final class k_2 extends ListenableWorker.Result {
    @Override
    public String toString() {
        return "Retry";
    }
}
