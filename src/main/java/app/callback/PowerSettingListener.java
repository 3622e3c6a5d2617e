package app.callback;

/**
 * Hears the ring's battery level answer (app.ring.listener.PowerSettingListener); its error and
 * end reach onErrorC and onFinished.
 */
public interface PowerSettingListener extends app.ring.listener.PowerSettingListener {
    void onErrorC(int code);

    void onFinished();

    @Override
    default void onError(int code) {
        onErrorC(code);
    }

    @Override
    default void onFinish() {
        onFinished();
    }
}
