package futures;

/** Told how an asynchronous operation ended: with its result, or with the error that ended it. */
public interface FutureListener {
    void onSuccess(Object result);

    void onFailure(Throwable error);
}
