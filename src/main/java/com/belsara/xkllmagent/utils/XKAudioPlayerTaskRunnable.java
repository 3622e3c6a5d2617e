/*
 * Runs one of two XKAudioPlayerPcmFile bodies on a new thread: index 0 runs the 30-second timeout
 * watch from startTimeoutThread, and any other index runs the streaming playback started by
 * startStreamPlay.
 */
package com.belsara.xkllmagent.utils;

public final class XKAudioPlayerTaskRunnable implements Runnable {
    public final int index;

    public final XKAudioPlayerPcmFile file;

    public XKAudioPlayerTaskRunnable(final XKAudioPlayerPcmFile file, final int index) {
        this.index = index;
        this.file = file;
    }

    @Override
    public final void run() {
        switch (index) {
            case 0:
                XKAudioPlayerPcmFile.runTimeoutWatch(file);
                break;
            default:
                XKAudioPlayerPcmFile.runStreamPlay(file);
                break;
        }
    }
}
