package events;

/**
 * Hands one queued event (for example a callback to notify) on to its receiver.
 */
public interface EventDispatcher {
    void dispatch(Object event);
}
