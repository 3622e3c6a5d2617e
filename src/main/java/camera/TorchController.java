package camera;

import java.util.concurrent.Executor;

/**
 * The camera's torch: whether the camera has a flash unit, whether the camera is active, and the
 * torch state last asked for. Its changes run on the camera's executor.
 */
public class TorchController {
    public final Executor executor;
    public final boolean hasFlashUnit;
    public volatile boolean isActive;
    public volatile boolean targetTorchEnabled;

    public TorchController(Executor executor, boolean hasFlashUnit) {
        this.executor = executor;
        this.hasFlashUnit = hasFlashUnit;
    }
}
