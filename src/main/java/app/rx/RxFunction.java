package app.rx;

/**
 * Maps one stream value to another (the mapper of a stream's map step and of key selectors).
 */
public interface RxFunction<T, R> {
    R apply(T t) throws Throwable;
}
