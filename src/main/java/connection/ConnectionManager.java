package connection;

/**
 * The reconnection job of an upgrade: active from start until stop. Its listener is told when the
 * job stops; state holds the protocol session (a ProtocolState) once one is set up.
 */
public class ConnectionManager {
    public Object state;
    private Runnable listener;
    private volatile boolean active;

    public boolean isActive() {
        return active;
    }

    public void setListener(Runnable listener) {
        this.listener = listener;
    }

    public void start(Runnable listener) {
        this.listener = listener;
        active = true;
    }

    /** Ends the job; the listener set at that moment, if any, hears it. */
    public void stop() {
        if (!active) {
            return;
        }
        active = false;
        state = null;
        Runnable current = listener;
        if (current != null) {
            current.run();
        }
    }
}
