/*
 * Holds a zero constant and two static AtomicBooleans shared across the process, both starting
 * false.
 */
package app.dialog2;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class DialogState {
    public static final int INITIAL_VALUE = 0;
    public static final AtomicBoolean isShowing = new AtomicBoolean();
    public static final AtomicBoolean isCancelled = new AtomicBoolean();
}
