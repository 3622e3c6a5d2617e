package executor;

import android.os.Process;

/** A worker thread of a NamedThreadFactory: named by it, daemon as it says, run at background priority. */
public final class NamedThread extends Thread {
    public NamedThread(NamedThreadFactory factory, Runnable runnable, String name) {
        super(runnable, name);
        setDaemon(factory.daemon);
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);
        super.run();
    }
}
