package app.core;

import java.util.ArrayList;

import logging.Logger2;

/**
 * A capture session as the camera error path sees it: its state is read under lock, and while it
 * is open it holds the surfaces it was configured with.
 */
public final class SyncCaptureSession {
    public final Object lock = new Object();
    public ArrayList deferrableSurfaces;
    public boolean open;

    public boolean isSessionOpen() {
        synchronized (lock) {
            return open;
        }
    }

    public void debugLog(String message) {
        Logger2.log(3, "SyncCaptureSession", "[" + this + "] " + message);
    }
}
