package zoom;

/**
 * Listens to a zoom state machine; holder is what the machine is attached to.
 */
public final class StateListener {
    public final Object holder;

    public StateListener(Object holder) {
        this.holder = holder;
    }
}
