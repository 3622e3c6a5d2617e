package task;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;

/** Runs launch-time tasks on its pool; queue is the pool's work queue, where waiting tasks sit. */
public final class LaunchExecutor {
    public BlockingQueue<Runnable> queue;
    public ThreadPoolExecutor executor;

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
