package p;

/**
 * A capture session's state callback; c tells it that the session has closed.
 */
public interface o0_2 {
    void c(o0_2 session);
}
