package camerakit;

import java.util.ArrayList;

/**
 * The listeners that hear device events; data holds them, each handed on through ListenerCalls.
 */
public final class ViewCallbacks {
    public final ArrayList<Object> data = new ArrayList<>();
}
