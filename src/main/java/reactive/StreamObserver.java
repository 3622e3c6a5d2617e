package reactive;

import disposables.Disposable;

/**
 * Receives what an Observable emits: the subscription first, then values, then either an error or
 * the completion.
 */
public interface StreamObserver<T> {

    void onSubscribe(Disposable d);

    void onNext(T t);

    void onError(Throwable e);

    void onComplete();
}
