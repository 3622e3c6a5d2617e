/*
 * Builds threads named glide-, then the factory name, then -thread- and a counter; for name "disk"
 * the first two are glide-disk-thread-0 and glide-disk-thread-1.
 */
package executor;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final String name;
    public final boolean daemon;

    public int threadCount;

    public NamedThreadFactory(String name) {
        this(name, false);
    }

    public NamedThreadFactory(String name, boolean daemon) {
        this.name = name;
        this.daemon = daemon;
    }

    @Override
    public synchronized Thread newThread(Runnable r) {
        String threadName = "glide-" + name + "-thread-" + threadCount;
        Thread result =
                new NamedThread(this, r, threadName);
        // The counter is raised only after the name is built, so numbering starts at 0; because
        // newThread is synchronized, concurrent calls get distinct numbers.
        threadCount++;
        return result;
    }
}
