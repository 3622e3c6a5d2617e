package futureinternal;

/**
 * A future that can report its failure without waiting: fastPathFailure gives the failure when
 * one is known at once, else null.
 */
public interface FastFailureFuture {
    Throwable fastPathFailure();
}
