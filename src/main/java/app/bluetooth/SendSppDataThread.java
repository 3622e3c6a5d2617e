/*
 * Worker thread that takes SppSendTask items from a queue, sends each through the transport cast
 * to SppConnectionManager, and posts every result to the main thread as a DeferredAction. It exits
 * early when the transport is null or kc_2.a returns false for the context. On both the early exit
 * and the normal end of the loop, it posts a ThreadCleanupTask when sendCallback is set.
 */
package app.bluetooth;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.ring.ui.ViewActionHandler;
import app.sync.DispatchTask;
import logging.Logger2;

import com.example.test.XXApplication;
import com.google.android.gms.internal.mlkit_vision_barcode.kc_2;
import com.belsara.xkllmagent.asr.DeferredAction;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;

public final class SendSppDataThread extends Thread {
    public final XXApplication context;
    public final SppTransport transport;
    /**
     * Its own monitor guards the send loop, so a waiting thread wakes only on a notify on this
     * queue, an interrupt or a spurious wakeup.
     */
    public final LinkedBlockingQueue queue = new LinkedBlockingQueue();
    public volatile boolean running = false;
    public final ViewActionHandler sendCallback;
    public final Handler handler;
    public volatile boolean waiting = false;

    public SendSppDataThread(XXApplication context, SppTransport transport, ViewActionHandler callback) {
        this.context = context;
        this.transport = transport;
        this.sendCallback = callback;
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public synchronized void start() {
        // Set before super.start so run sees true on entry; otherwise the loop would be skipped
        // and the queue cleared at once.
        this.running = true;
        super.start();
    }

    @Override
    public void run() {
        long threadId = getId();
        if (sendCallback != null) {
            handler.post(new DispatchTask(this, threadId, 13));
        }

        if (transport == null || !kc_2.a(context)) {
            if (sendCallback != null) {
                handler.post(new ThreadCleanupTask(this, threadId, 0));
            }
            return;
        }

        // 队列为空时等待；否则逐条发送，并把结果投递到主线程
        synchronized (queue) {
            while (running) {
                waiting = queue.isEmpty();
                if (waiting) {
                    Logger2.log(Log.VERBOSE, "SendSppDataThread", "queue is empty, so waiting for data");
                    try {
                        // Both a normal wake-up and an interrupt go back to the top, where running
                        // is re-checked and the queue is tested for emptiness again.
                        queue.wait();
                        continue;
                    } catch (InterruptedException interruptedException) {
                        interruptedException.printStackTrace();
                        continue;
                    }
                }
                SppSendTask task = (SppSendTask) queue.poll();
                if (task != null) {
                    boolean sendResult;
                    try {
                        sendResult = ((SppConnectionManager) transport).sendData(task.device, task.sppUuid, task.data);
                    } catch (IOException iOException) {
                        iOException.printStackTrace();
                        // A send failure stops the thread: this task's result is not posted, and
                        // queue.clear later drops the remaining tasks.
                        this.running = false;
                        break;
                    }
                    handler.post(new DeferredAction(task, sendResult, 4));
                }
            }
        }
        queue.clear();
        if (sendCallback != null) {
            handler.post(new ThreadCleanupTask(this, threadId, 1));
        }
    }
}
