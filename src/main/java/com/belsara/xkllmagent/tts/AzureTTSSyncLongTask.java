/*
 * Posts one step of AzureTTSUtilSync's playback lifecycle with a long argument bound at creation.
 * This lets a caller schedule start, completion, stop reset, the playback loop or warm-up on
 * another thread.
 */
package com.belsara.xkllmagent.tts;

/**
 * 按 opCode 调用 AzureTTSUtilSync 中带 long 参数的方法。
 */
public final class AzureTTSSyncLongTask implements Runnable {

    /**
     * 0 dispatches completion, 1 the stop-request reset, 2 start and 3 the playback loop; any
     * other value warms up the next playback.
     */
    public final int opCode;

    public final AzureTTSUtilSync sync;

    /**
     * Passed unchanged as the second argument of whichever method opCode selects.
     */
    public final long value;

    public AzureTTSSyncLongTask(AzureTTSUtilSync sync, long value, int opCode) {
        this.opCode = opCode;
        this.sync = sync;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (opCode) {
            case 0:
                AzureTTSUtilSync.dispatchComplete(sync, value);
                return;
            case 1:
                AzureTTSUtilSync.runStopRequestReset(sync, value);
                return;
            case 2:
                AzureTTSUtilSync.dispatchStart(sync, value);
                return;
            case 3:
                AzureTTSUtilSync.runPlaybackLoop(sync, value);
                return;
            default:
                AzureTTSUtilSync.warmupNextPlayback(sync, value);
                return;
        }
    }
}
