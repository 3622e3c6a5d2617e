package reactive;

/**
 * Takes one value; used for the value and error callbacks of Observable.subscribe.
 */
public interface Consumer<T> {

    void accept(T t) throws Throwable;
}
