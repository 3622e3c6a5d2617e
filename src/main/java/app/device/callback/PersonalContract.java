package app.device.callback;

/** Hears how one command to the ring went, when only that command's answer matters. */
public interface PersonalContract extends app.device.link.AnswerTarget {
    void onSuccess();

    void onFailed(int code);
}
