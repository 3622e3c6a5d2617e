package dialog;

/** Told that a picker or dialog was cancelled. */
public interface CancelListener {
    void onCancel();
}
