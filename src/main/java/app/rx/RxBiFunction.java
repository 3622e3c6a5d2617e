package app.rx;

/**
 * Combines two stream values into one (the zipper handed the two latest values).
 */
public interface RxBiFunction<T1, T2, R> {
    R apply(T1 t1, T2 t2) throws Throwable;
}
