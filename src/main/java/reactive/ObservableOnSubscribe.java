package reactive;

/**
 * The source of an Observable built with Observable.create: runs once per subscription.
 */
public interface ObservableOnSubscribe<T> {

    void subscribe(Emitter<T> emitter) throws Throwable;
}
