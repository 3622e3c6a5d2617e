package app.ble.ring;

import java.util.Collection;

/**
 * Kind 9: the camera reported error, so each capture session in sessions is told that it has
 * closed.
 */
public final class ExecutorTask implements Runnable {
    public final int error;
    public final int kind;
    public final Collection<?> sessions;

    public ExecutorTask(int error, int kind, Collection<?> sessions) {
        this.error = error;
        this.kind = kind;
        this.sessions = sessions;
    }

    @Override
    public void run() {
        for (Object item : sessions) {
            p.o0_2 session = (p.o0_2) item;
            session.c(session);
        }
    }
}
