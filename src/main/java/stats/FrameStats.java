package stats;

import android.os.SystemClock;

import input.InputFrame;

/** Counts the frames a detector is given and remembers when the last one came. */
public final class FrameStats {
    public long frameCount;
    public long lastFrameTime = -1L;

    public synchronized void record(InputFrame frame) {
        frameCount++;
        lastFrameTime = SystemClock.elapsedRealtime();
    }
}
