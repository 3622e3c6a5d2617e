package kotlinx.coroutines;

import app.handler.HandlerHolder;

/**
 * Hands calls on to their handlers; z posts one call, unless this owner is closed.
 */
public class a_2 {
    public volatile boolean closed;

    public void z(HandlerHolder call) {
        if (!closed) {
            call.handler.post(call.task);
        }
    }
}
