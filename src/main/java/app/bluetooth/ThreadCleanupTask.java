/*
 * Posted to the main thread by SendSppDataThread. It reaches the manager through the thread's
 * sendCallback, which is not null here because the task is only posted when sendCallback is set.
 */
package app.bluetooth;

/**
 * 发送线程结束后，若管理器仍指向该线程则清空引用。
 * mode=0：未进入发送循环；mode=1：发送循环已结束。
 */
public final class ThreadCleanupTask implements Runnable {
    public final int mode;
    public final SendSppDataThread sendThread;
    public final long threadId;

    public ThreadCleanupTask(SendSppDataThread thread, long threadId, int mode) {
        this.mode = mode;
        this.sendThread = thread;
        this.threadId = threadId;
    }

    @Override
    public void run() {
        if (mode == 0) {
            SppConnectionManager manager = (SppConnectionManager) sendThread.sendCallback.getTarget();
            Thread currentSend = manager.sendThread;
            // The id check keeps a newer send thread, started after this one, registered with the
            // manager.
            if (currentSend != null && currentSend.getId() == threadId) {
                manager.sendThread = null;
            }
        } else {
            SppConnectionManager manager = (SppConnectionManager) sendThread.sendCallback.getTarget();
            Thread currentSend = manager.sendThread;
            if (currentSend != null && currentSend.getId() == threadId) {
                manager.sendThread = null;
            }
        }
    }
}
