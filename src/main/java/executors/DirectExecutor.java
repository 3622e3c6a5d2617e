package executors;

import java.util.concurrent.Executor;

/**
 * Runs each command at once on the calling thread. kind tells the shared instances apart
 * (TaskExecutors makes kind 5).
 */
public final class DirectExecutor implements Executor {
    public final int kind;

    public DirectExecutor(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
