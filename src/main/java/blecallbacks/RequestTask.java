package blecallbacks;

/** The body of a queued BLE request, run when the request's turn comes. */
public interface RequestTask {
    void run();
}
