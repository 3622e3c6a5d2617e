/*
 * Adapts a StreamingPcmPlayer into a Runnable chosen by index: 0 calls onCompletionDelayElapsed
 * and any other value calls runPlaybackThread. The index is final, so one instance always makes
 * the same call.
 */
package com.belsara.xkllmagent.utils;

public final class StreamingPcmPlayerTaskRunnable implements Runnable {
    public final int index;

    public final StreamingPcmPlayer player;

    public StreamingPcmPlayerTaskRunnable(final StreamingPcmPlayer player, final int index) {
        this.index = index;
        this.player = player;
    }

    @Override
    public final void run() {
        switch (index) {
            case 0:
                StreamingPcmPlayer.onCompletionDelayElapsed(player);
                break;
            default:
                StreamingPcmPlayer.runPlaybackThread(player);
                break;
        }
    }
}
