/*
 * Wraps a ThreadPoolExecutor as an ExecutorService and AutoCloseable. It forwards submit,
 * invokeAll, invokeAny, execute, toString and the shutdown calls unchanged to that pool. Only
 * close adds behaviour: it shuts the pool down and blocks until the pool terminates, so a
 * try-with-resources block over this wrapper ends only once the pool has stopped. Because close
 * acts on the delegate itself, it also stops the pool for any other code that holds the same
 * ThreadPoolExecutor.
 */
package executor;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class DelegatingExecutorService implements ExecutorService, AutoCloseable {
    public static volatile int poolCount;
    /**
     * Ten seconds expressed in milliseconds, which is 10000.
     */
    public static final long keepAliveMillis = TimeUnit.SECONDS.toMillis(10);

    /**
     * Every forwarded call and close act on this one pool; the wrapper keeps no state of its own.
     */
    public final ThreadPoolExecutor executor;

    public DelegatingExecutorService(ThreadPoolExecutor toDelegate) {
        executor = toDelegate;
    }

    @Override
    public void shutdown() {
        executor.shutdown();
    }

    @Override
    public List<Runnable> shutdownNow() {
        return executor.shutdownNow();
    }

    @Override
    public boolean isShutdown() {
        return executor.isShutdown();
    }

    @Override
    public boolean isTerminated() {
        return executor.isTerminated();
    }

    @Override
    public boolean awaitTermination(long timeout, TimeUnit unit)
            throws InterruptedException {
        return executor.awaitTermination(timeout, unit);
    }

    @Override
    public <T> Future<T> submit(Callable<T> task) {
        return executor.submit(task);
    }

    @Override
    public <T> Future<T> submit(Runnable task, T result) {
        return executor.submit(task, result);
    }

    @Override
    public Future<?> submit(Runnable task) {
        return executor.submit(task);
    }

    @Override
    public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks)
            throws InterruptedException {
        return executor.invokeAll(tasks);
    }

    @Override
    public <T> List<Future<T>> invokeAll(
            Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit)
            throws InterruptedException {
        return executor.invokeAll(tasks, timeout, unit);
    }

    @Override
    public <T> T invokeAny(Collection<? extends Callable<T>> tasks)
            throws InterruptedException, ExecutionException {
        return executor.invokeAny(tasks);
    }

    @Override
    public <T> T invokeAny(Collection<? extends Callable<T>> tasks, long timeout,
                           TimeUnit unit) throws InterruptedException,
            ExecutionException, TimeoutException {
        return executor.invokeAny(tasks, timeout, unit);
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }

    @Override
    public void close() {
        if ((Object) this != ForkJoinPool.commonPool()) {
            // A pool that has already terminated is left alone, and close returns at once.
            boolean isTerminated = executor.isTerminated();
            if (!isTerminated) {
                // The graceful shutdown comes first, so queued tasks still run and no new ones are
                // accepted. Without it, awaitTermination would never return true and the loop
                // below would not end.
                shutdown();
                boolean interrupted = false;
                // Wait until terminated; on the first interrupt force a shutdown and restore the flag afterwards.
                while (!isTerminated) {
                    try {
                        // Waits in one-day slices. A false return after a day simply repeats the
                        // wait, so close can block for as long as tasks keep running.
                        isTerminated = executor.awaitTermination(1, TimeUnit.DAYS);
                    } catch (InterruptedException e) {
                        if (!interrupted) {
                            shutdownNow();
                            interrupted = true;
                        }
                    }
                }
                // Restoring the flag only here matters: if the flag were set inside the loop, each
                // later awaitTermination call would throw at once and the loop would spin instead
                // of waiting.
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    @Override
    public String toString() {
        // Returns the delegate's description, which for a ThreadPoolExecutor includes its run
        // state and task counts.
        return executor.toString();
    }
}
