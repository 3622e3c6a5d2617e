package app.device.callback;

/** Hears how one command to the ring went, when only that command's answer matters. */
public interface PersonalContract {
    void onSuccess();

    void onFailed(int code);
}
