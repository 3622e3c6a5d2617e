/*
 * Runnable that calls a PcmStreamPlayer dispatch method chosen by kind: 0 complete, 1 start play,
 * 2 stop, and any other value start.
 */
package com.belsara.xkllmagent.tts;

public final class PcmStreamPlayerTask implements Runnable {
    public final int kind;
    public final PcmStreamPlayer player;

    public PcmStreamPlayerTask(PcmStreamPlayer player, int kind) {
        this.kind = kind;
        this.player = player;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                PcmStreamPlayer.dispatchComplete(player);
                break;
            case 1:
                PcmStreamPlayer.dispatchStartPlay(player);
                break;
            case 2:
                PcmStreamPlayer.dispatchStop(player);
                break;
            // Covers kind 3 and every other unlisted kind; it calls dispatchStart, which is a
            // different method from kind 1's dispatchStartPlay.
            default:
                PcmStreamPlayer.dispatchStart(player);
                break;
        }
    }
}
