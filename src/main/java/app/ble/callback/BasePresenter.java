package app.ble.callback;

/**
 * The job the connector's service handler runs after a disconnect or received data. The code
 * gives it no work beyond being run in order after the event.
 */
public final class BasePresenter implements Runnable {
    @Override
    public void run() {
    }
}
