package results;

/**
 * Hears the bytes a request returned, or the exception that ended it.
 */
public interface ResultCallback {
    void onResult(byte[] result);

    void onError(Exception error);
}
