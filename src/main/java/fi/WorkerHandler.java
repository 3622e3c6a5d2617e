package fi;

import android.os.Handler;
import android.os.HandlerThread;

/** One named worker thread and the handler that posts onto it. */
public final class WorkerHandler {
    public final HandlerThread thread;
    public final Handler handler;

    public WorkerHandler(String name) {
        this.thread = new HandlerThread(name);
        this.thread.start();
        this.handler = new Handler(this.thread.getLooper());
    }
}
