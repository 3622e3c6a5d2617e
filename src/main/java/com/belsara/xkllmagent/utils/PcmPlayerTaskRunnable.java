/*
 * Adapts a PcmPlayer and a fixed index into a Runnable: index 0 calls runPlaybackThread and any
 * other index calls completeIfStillWaiting, so either call can be handed to anything that accepts
 * a Runnable.
 */
package com.belsara.xkllmagent.utils;

public final class PcmPlayerTaskRunnable implements Runnable {
    public final int index;

    public final PcmPlayer player;

    public PcmPlayerTaskRunnable(final PcmPlayer player, final int index) {
        this.index = index;
        this.player = player;
    }

    @Override
    public final void run() {
        switch (index) {
            case 0:
                PcmPlayer.runPlaybackThread(player);
                break;
            default:
                PcmPlayer.completeIfStillWaiting(player);
                break;
        }
    }
}
