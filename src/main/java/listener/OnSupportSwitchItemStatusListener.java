package listener;

/**
 * Listener that the ring's option list accepts for its "supported" switches; the option rows
 * report no such event, so it has no method.
 */
public interface OnSupportSwitchItemStatusListener {
}
