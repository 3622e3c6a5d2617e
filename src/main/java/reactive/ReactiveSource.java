package reactive;

/**
 * Anything an observer can subscribe to.
 */
public interface ReactiveSource<T> {

    void subscribe(StreamObserver<? super T> observer);
}
