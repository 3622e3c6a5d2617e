package app.handler;

import android.os.Handler;

/**
 * A task with the handler it is to run on.
 */
public final class HandlerHolder {
    public final Handler handler;
    public final Runnable task;

    public HandlerHolder(Handler handler, Runnable task) {
        this.handler = handler;
        this.task = task;
    }
}
