package zoom;

/**
 * Holds the current zoom state; transition moves from the given state to the one the state
 * machine brings, and only when the holder is still in the given state.
 */
public final class ZoomStateHolder {
    public Object currentState;

    public synchronized void transition(Object from, Object next) {
        if (currentState == from) {
            currentState = next;
        }
    }
}
