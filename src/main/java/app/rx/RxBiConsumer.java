package app.rx;

/**
 * Takes two values at once, e.g. a collection and the next value to put into it.
 */
public interface RxBiConsumer<T1, T2> {
    void accept(T1 t1, T2 t2) throws Throwable;
}
