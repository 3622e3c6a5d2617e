package reactive;

/**
 * Hands values from an Observable's source to its observer.
 */
public interface Emitter<T> {

    void onNext(T value);

    void onError(Throwable error);

    void onComplete();

    boolean isDisposed();
}
