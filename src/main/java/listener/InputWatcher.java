package listener;

/** Told by an InputView after each change of its text, and whether the text is non-empty. */
public interface InputWatcher {
    void onInputChanged(String text, boolean valid);
}
