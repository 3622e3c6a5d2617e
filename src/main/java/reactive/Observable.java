package reactive;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import disposables.Disposable;

/**
 * A stream of values with one source: each subscription runs the source once, on the thread
 * given to subscribeOn (else the subscribing thread), and delivers its values, error and
 * completion on the thread given to observeOn (else the source's thread). An error or completion
 * ends the stream; nothing is delivered after it, no value after dispose, and no error to the
 * callbacks given to subscribe after they are disposed.
 */
public class Observable<T> implements ReactiveSource<T> {

    private final ObservableOnSubscribe<T> source;
    private final Executor subscribeExecutor;
    private final Executor observeExecutor;

    protected Observable(ObservableOnSubscribe<T> source, Executor subscribeExecutor, Executor observeExecutor) {
        this.source = source;
        this.subscribeExecutor = subscribeExecutor;
        this.observeExecutor = observeExecutor;
    }

    public static <T> Observable<T> create(ObservableOnSubscribe<T> source) {
        return new Observable<>(source, null, null);
    }

    public static <T> Observable<T> just(T value) {
        return create(emitter -> {
            emitter.onNext(value);
            emitter.onComplete();
        });
    }

    /** The source runs on this executor. */
    public final Observable<T> subscribeOn(Executor executor) {
        return new Observable<>(source, executor, observeExecutor);
    }

    /** Values, error and completion are delivered on this executor. */
    public final Observable<T> observeOn(Executor executor) {
        return new Observable<>(source, subscribeExecutor, executor);
    }

    public final Disposable subscribe(Consumer<? super T> onNext) {
        return subscribe(onNext, null);
    }

    public final Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        LambdaObserver<T> observer = new LambdaObserver<>(onNext, onError);
        subscribe(observer);
        return observer;
    }

    /** Subscribes with the values ignored (an error is printed) and waits until the stream has ended. */
    public final void blockingSubscribe() {
        blockingSubscribe(new LambdaObserver<T>(value -> {
        }, null));
    }

    /**
     * Subscribes and waits until the stream has ended; the observer is handed each value, the
     * error or the completion on the calling thread, so it has seen it all when this returns.
     */
    public final void blockingSubscribe(StreamObserver<? super T> observer) {
        BlockingQueue<Runnable> events = new LinkedBlockingQueue<>();
        boolean[] ended = new boolean[1];
        subscribe(new StreamObserver<T>() {
            @Override
            public void onSubscribe(Disposable d) {
                observer.onSubscribe(d);
            }

            @Override
            public void onNext(T t) {
                events.add(() -> observer.onNext(t));
            }

            @Override
            public void onError(Throwable e) {
                events.add(() -> {
                    ended[0] = true;
                    observer.onError(e);
                });
            }

            @Override
            public void onComplete() {
                events.add(() -> {
                    ended[0] = true;
                    observer.onComplete();
                });
            }
        });
        try {
            while (!ended[0]) {
                events.take().run();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public final void subscribe(StreamObserver<? super T> observer) {
        SourceEmitter<T> emitter = new SourceEmitter<>(observer, observeExecutor);
        observer.onSubscribe(emitter);
        Runnable run = () -> {
            try {
                source.subscribe(emitter);
            } catch (Throwable e) {
                emitter.onError(e);
            }
        };
        if (subscribeExecutor == null) {
            run.run();
        } else {
            subscribeExecutor.execute(run);
        }
    }

    private static final class SourceEmitter<T> implements Emitter<T>, Disposable {
        private final StreamObserver<? super T> observer;
        private final Executor executor;
        private final AtomicBoolean disposed = new AtomicBoolean();
        // set by an error or completion; a value already handed to the executor is still delivered
        private final AtomicBoolean done = new AtomicBoolean();

        SourceEmitter(StreamObserver<? super T> observer, Executor executor) {
            this.observer = observer;
            this.executor = executor;
        }

        private void deliver(Runnable r) {
            if (executor == null) {
                r.run();
            } else {
                executor.execute(r);
            }
        }

        @Override
        public void onNext(T value) {
            if (!isDisposed()) {
                deliver(() -> {
                    if (!disposed.get()) {
                        observer.onNext(value);
                    }
                });
            }
        }

        @Override
        public void onError(Throwable error) {
            if (done.compareAndSet(false, true)) {
                deliver(() -> observer.onError(error));
            }
        }

        @Override
        public void onComplete() {
            if (done.compareAndSet(false, true)) {
                deliver(observer::onComplete);
            }
        }

        @Override
        public void dispose() {
            disposed.set(true);
        }

        @Override
        public boolean isDisposed() {
            return disposed.get() || done.get();
        }
    }

    private static final class LambdaObserver<T> implements StreamObserver<T>, Disposable {
        private final Consumer<? super T> onNext;
        private final Consumer<? super Throwable> onError;
        private Disposable upstream;
        private volatile boolean disposed;

        LambdaObserver(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
            this.onNext = onNext;
            this.onError = onError;
        }

        @Override
        public void onSubscribe(Disposable d) {
            upstream = d;
        }

        @Override
        public void onNext(T t) {
            if (disposed) {
                return;
            }
            try {
                onNext.accept(t);
            } catch (Throwable e) {
                onError(e);
                dispose();
            }
        }

        @Override
        public void onError(Throwable e) {
            if (disposed) {
                return;
            }
            if (onError == null) {
                e.printStackTrace();
                return;
            }
            try {
                onError.accept(e);
            } catch (Throwable inner) {
                inner.printStackTrace();
            }
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void dispose() {
            disposed = true;
            if (upstream != null) {
                upstream.dispose();
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
}
