package capture;

import java.util.concurrent.Callable;

/**
 * Removes one session setting from its session and gives back what was stored under it.
 */
public final class SessionConfigRemover implements Callable<Object> {
    public final CaptureSession session;
    public final int id;

    public SessionConfigRemover(CaptureSession session, int id) {
        this.session = session;
        this.id = id;
    }

    @Override
    public Object call() {
        return session.remove(id);
    }
}
