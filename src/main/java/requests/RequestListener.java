package requests;

/**
 * Hears how one camera request ends.
 */
public interface RequestListener {
    void onRequestDone(Object request);
}
