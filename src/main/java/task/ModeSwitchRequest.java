package task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The BLE connector's service handler: runs each submitted job, one at a time and in order, off
 * the thread that reported the event. kind is the value its creator gives it.
 */
public final class ModeSwitchRequest {
    public final int kind;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public ModeSwitchRequest(int kind) {
        this.kind = kind;
    }

    public void submit(Runnable job) {
        executor.execute(job);
    }
}
