/*
 * Holds only a static DEFAULT_STATE of 0, set in the static initializer.
 */
package core.listeners;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ListenerHolder {
    public static final int DEFAULT_STATE;

    static {
        DEFAULT_STATE = 0;
        new CopyOnWriteArrayList<>();
    }
}
