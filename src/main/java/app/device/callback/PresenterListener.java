package app.device.callback;

/** Hears how each command to the ring went, told apart by the command's code. */
public interface PresenterListener extends app.device.link.AnswerTarget {
    void onCommandSuccess(int code);

    void onCommandFailed(int code, int status);
}
