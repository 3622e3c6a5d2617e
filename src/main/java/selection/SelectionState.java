package selection;

/**
 * A selection that is changed by tasks: pending holds the next value, and it becomes current when
 * the task started for the latest version finishes; version counts the changes.
 */
public final class SelectionState {
    public int version;
    public Object current;
    public Object pending;
}
