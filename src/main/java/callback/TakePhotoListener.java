package callback;

/**
 * Hears the device's camera shutter commands (tokens.TakePhotoListener), with its codes and end
 * reaching onError and onFinish.
 */
public interface TakePhotoListener extends tokens.TakePhotoListener {
    void onFinish();

    void onError(int code);

    @Override
    default void onCode(int code) {
        onError(code);
    }

    @Override
    default void onDone() {
        onFinish();
    }
}
